/*
 * Immutable value object around one string. equals and hashCode both depend only on suc, so
 * objects built from equal strings compare equal and hash alike.
 */
package com.wx.suixiang.bean;

/**
 * 用户签到成功的通知事件
 */


public final class UserSignSucEntity {
    private final String suc;


    public UserSignSucEntity(String suc) {
        this.suc = suc;

    }


    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof UserSignSucEntity) {
                UserSignSucEntity other = (UserSignSucEntity)o;
                // Two null suc values count as equal, which matches hashCode returning 0 for null.
                if(this.suc == null ? other.suc == null : this.suc.equals(other.suc)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String suc = this.suc;
        return suc != null?suc.hashCode():0;
    }

    @Override
    public String toString() {
        // The printed name differs from the class name, so search logs for
        // "EventUserSignSucEntity".
        return "EventUserSignSucEntity(suc=" + suc + ")";
    }


}
