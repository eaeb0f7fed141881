/*
 * Orders circle_info items by their isadd value read as an integer, larger values first; equal
 * values compare as 0.
 */
package com.dorravex.OAConnect.adapter.circle2;

import com.dorravex.OAConnect.model.circle.circle_info;

import java.util.Comparator;

/**
 * 实现Comparator接口
 *
 */
public class CircleInfoComparator implements Comparator<circle_info> {

    @Override
    public int compare(circle_info lhs, circle_info rhs) {
        int lhsIsAdd = Integer.parseInt(lhs.getIsadd());
        int rhsIsAdd = Integer.parseInt(rhs.getIsadd());
        // For example, "1" sorts before "0".
        if (lhsIsAdd > rhsIsAdd) {
            return -1;
        } else if (lhsIsAdd == rhsIsAdd) {
            return 0;
        } else {
            return 1;
        }
    }

}
