/*
 * A single praise on a comment, carrying who gave it and their display data. Equality and hashing
 * use archiveId alone, so one archiveId counts once in a set or in a contains or remove on
 * PostReviewInfo's praise list, whatever the name or icon.
 */
package com.dorravex.OAConnect.model.circle.details;

/**
 * 点赞
 */
public class PostReviewPraiseInfo {
    private String archiveId;
    private String headIcon;
    private String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (PostReviewPraiseInfo.class != obj.getClass())
            return false;
        PostReviewPraiseInfo other = (PostReviewPraiseInfo) obj;
        // Two null archiveIds count as equal. A null compared with a non-null archiveId is
        // unequal.
        if (archiveId == null) {
            if (other.archiveId != null)
                return false;
        } else if (!archiveId.equals(other.archiveId))
            return false;
        return true;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null archiveId hashes to 31 * 1 + 0 = 31, which stays consistent with equals treating
        // two nulls as equal.
        result = prime * result + ((archiveId == null) ? 0 : archiveId.hashCode());
        return result;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setName(String name) {
        this.name = name;
    }


}
