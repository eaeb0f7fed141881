/*
 * Describes one function or service entry with display data, a cached bitmap and usage time.
 * Equality and hashing depend on accountid alone, so collections such as a Set or a Map treat
 * entries with the same account as the same item.
 */
package com.dorravex.OAConnect.model;

import android.graphics.Bitmap;

public class FuncBean {

    public static final int TYPE_SERVICE = 0;

    public static final int TYPE_PUBLIC = 1;
    public int id;

    public String title;

    public String category;
    
    public String iconPath;

    public int isforce = 0;

    public String accountid;

    public Bitmap bitmap;
    
    public String serviceUrl;

    public long lastUseTime;
    
    public String attachMenu;
    
    public int type;
    
    public boolean isNative;

    public FuncBean() {

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only accountid feeds the hash: null gives 31 * 1 + 0 = 31, and two beans sharing an
        // accountid hash the same whatever their titles.
        result = prime * result + ((accountid == null) ? 0 : accountid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (FuncBean.class != obj.getClass())
            return false;
        FuncBean other = (FuncBean) obj;
        // Two beans that both have a null accountid count as equal.
        if (accountid == null) {
            if (other.accountid != null)
                return false;
        } else if (!accountid.equals(other.accountid))
            return false;
        return true;
    }

    public FuncBean(String accountid) {
        this.accountid = accountid;
    }


}
