/*
 * Holds a user's profile, contact and balance fields plus a nested package record, all
 * Serializable so the whole object graph, nested record included, can be written out together.
 * Balances are strings, stored and returned without conversion. The only derived value is the
 * nickname, which falls back to the mobile number when no nickname is set.
 */
package com.solbenix.store.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String userId;
    private String avatar;
    /**
     * Kept as text alongside permanentBalance and temporaryBalance; nothing here adds them up or
     * checks them against each other.
     */
    private String balance;
    private String dialingCode;
    private String inviteCode;
    private String mailAddress;
    private String mobileNumber;
    private String nickName;
    private String permanentBalance;
    private String temporaryBalance;
    /**
     * Its type must itself be Serializable, as UserPackageVODTO is, for serializing this object to
     * succeed.
     */
    private UserPackageVODTO userPackageVO;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    /**
     * Also serves as the fallback for getNickName, so changing it changes the displayed name
     * whenever nickName is empty.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNickName() {
        // TextUtils.isEmpty treats null and empty alike, so a nickName of null or an empty string
        // returns mobileNumber. For example, an empty nickName with mobileNumber 555 returns 555,
        // and if both are empty the result is mobileNumber's value, possibly null.
        return TextUtils.isEmpty(nickName)?mobileNumber:nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPermanentBalance() {
        return permanentBalance;
    }

    public void setPermanentBalance(String permanentBalance) {
        this.permanentBalance = permanentBalance;
    }

    public String getTemporaryBalance() {
        return temporaryBalance;
    }

    public void setTemporaryBalance(String temporaryBalance) {
        this.temporaryBalance = temporaryBalance;
    }

    public UserPackageVODTO getUserPackageVO() {
        return userPackageVO;
    }

    public void setUserPackageVO(UserPackageVODTO userPackageVO) {
        this.userPackageVO = userPackageVO;
    }

    /**
     * Separate from nickName and mobileNumber; getNickName never consults it.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Package details for the user: renewal and trial flags, a name, an integer type, and three
     * long time values stored without conversion.
     */
    public static class UserPackageVODTO  implements Serializable{

        private boolean autoRenew;
        /**
         * expireTime, resetTime and startTime default to 0 when never set.
         */
        private long expireTime;
        private boolean isTrial;
        private String packageName;
        private int packageType;
        private long resetTime;
        private long startTime;
        private String userPackageId;

        public boolean isAutoRenew() {
            return autoRenew;
        }

        public void setAutoRenew(boolean autoRenew) {
            this.autoRenew = autoRenew;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        /**
         * isIsTrial and isTrial read the same field, and setIsTrial and setTrial both write it, so
         * each accessor pair sees the other's changes.
         */
        public boolean isIsTrial() {
            return isTrial;
        }

        public void setIsTrial(boolean isTrial) {
            this.isTrial = isTrial;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public boolean isTrial() {
            return isTrial;
        }

        public void setTrial(boolean trial) {
            isTrial = trial;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public long getResetTime() {
            return resetTime;
        }

        public void setResetTime(long resetTime) {
            this.resetTime = resetTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getUserPackageId() {
            return userPackageId;
        }

        public void setUserPackageId(String userPackageId) {
            this.userPackageId = userPackageId;
        }
    }
}
