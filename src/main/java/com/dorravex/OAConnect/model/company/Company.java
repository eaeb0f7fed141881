/*
 * Holds an organisation's id, title, type and logo; equals and hashCode use the id alone.
 */
package com.dorravex.OAConnect.model.company;

/**
 * 公司组织对象
 */
public class Company {
    public String id;
    public String title;
    public int type = 1;
    public String logo;

    public Company() {
    }

    public Company(String id) {
        super();
        this.id = id;
    }

    public Company(String id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    /**
     * Equal when the ids match or both ids are null. The exact class check means an instance of a
     * subclass is never equal to a Company.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || obj.getClass() != Company.class) {
            return false;
        }

        Company dept = (Company) obj;

        return id != null ? id.equals(dept.id) : dept.id == null;
    }

    /**
     * The string getters turn a null field into "", but the public fields themselves may still
     * hold null.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Matches equals: a null id hashes to 0, and equal ids give equal hashes.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
