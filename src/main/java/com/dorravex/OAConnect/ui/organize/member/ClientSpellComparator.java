/*
 * Orders organization client models by comparing their full spelling strings with
 * String.compareTo, which is case-sensitive and goes character by character; both models must
 * return a non-null full spelling.
 */
package com.dorravex.OAConnect.ui.organize.member;

import com.dorravex.OAConnect.model.organize.OrganizeClietnmodel;

import java.util.Comparator;

/**
 * 圈子客户排序Comparator
 */

class ClientSpellComparator implements Comparator<OrganizeClietnmodel> {
    final OrganizationClientsActivity activity;

    ClientSpellComparator(OrganizationClientsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(OrganizeClietnmodel o1, OrganizeClietnmodel o2) {
        String spellO1 = o1.getFullSpell();
        String spellO2 = o2.getFullSpell();
        return spellO1.compareTo(spellO2);
    }
}
