/*
 * Tracks, per notice category, a pending count and a separate dot flag, with the category chosen
 * by one of the TYPE_ constants. The type-keyed methods setCount, getNoticeCount, clearNotice,
 * clearDot and showDot each switch on that constant and touch only the matching fields, while the
 * named getters and setters reach most fields directly. Counts and dots are independent: setting a
 * count never raises a dot except for the birth and special categories, and a type value with no
 * matching case makes every type-keyed method do nothing or return 0 or false.
 */
package com.alroza.milsay.bean;

public class Notice {

    /**
     * Category keys accepted by every type-keyed method; each value is distinct from 1 to 14, and
     * a new category needs its own value plus a case in each switch below.
     */
    public final static int TYPE_MESSAGE = 1;
    public final static int TYPE_SQUARE = 2;
    public final static int TYPE_ORDER = 3;
    public final static int TYPE_COUPONS = 4;
    public final static int TYPE_TSY = 5;
    public final static int TYPE_STORE = 6;
    public final static int TYPE_BIRTH = 7;
    public final static int TYPE_SPECIAL = 8;
    public final static int TYPE_APP = 9;
    public final static int TYPE_FORUM = 10;
    public final static int TYPE_IM = 11;
    public final static int TYPE_CONSULTME = 12;
    public final static int TYPE_MYCONSULT = 13;
    public final static int TYPE_ANSWEERED = 14;

    /**
     * Pending counts per category; birthCount and specialCount have no named accessors and are
     * reached only through setCount, getNoticeCount and clearNotice.
     */
    private int appCount;
    private int messageCount;
    private int squareCount;
    private int orderCount;
    private int couponsCount;
    private int tsyCount;
    private int storeCount;
    private int birthCount;
    private int specialCount;
    private int forumCount;
    private int imCount;
    private int consultMeNumCount;
    private int myConsultNumCount;
    private int answerNumCount;

    /**
     * Dot flags are ints read as booleans by showDot, where any nonzero value means the dot is
     * shown.
     */
    private int messageDot;
    private int squareDot;
    private int orderDot;
    private int couponsDot;
    private int tsyDot;
    private int storeDot;
    private int birthDot;
    private int specialDot;
    private int forumDot;
    private int imDot;
    private int consultMeNumDot;
    private int myConsultNumDot;
    private int answerNumDot;

    /**
     * Zeroes only the dot of the given type and leaves its count alone; it has cases for nine
     * types, so for TYPE_SQUARE, TYPE_TSY, TYPE_STORE, TYPE_BIRTH, TYPE_APP or an unknown value
     * nothing changes, and clearNotice or a dot setter is needed to reset those.
     */
    public void clearDot(int type) {
        switch (type) {
            case Notice.TYPE_ANSWEERED:
                answerNumDot = 0;
                break;
            case Notice.TYPE_IM:
                imDot = 0;
                break;
            case Notice.TYPE_CONSULTME:
                consultMeNumDot = 0;
                break;
            case Notice.TYPE_MYCONSULT:
                myConsultNumDot = 0;
                break;
            case Notice.TYPE_MESSAGE:
                messageDot = 0;
                break;
            case Notice.TYPE_FORUM:
                forumDot = 0;
                break;
            case Notice.TYPE_ORDER:
                orderDot = 0;
                break;
            case Notice.TYPE_COUPONS:
                couponsDot = 0;
                break;
            case Notice.TYPE_SPECIAL:
                specialDot = 0;
                break;
        }
    }

    /**
     * Resets both the count and the dot of the given type, covering all fourteen types; an unknown
     * type is ignored.
     */
    public void clearNotice(int type) {
        switch (type) {
            case Notice.TYPE_MESSAGE:
                messageCount = 0;
                messageDot = 0;
                break;
            // Zeroing appCount here is enough to make showDot(TYPE_APP) return false.
            case Notice.TYPE_APP:
                appCount = 0;
                break;
            case Notice.TYPE_SQUARE:
                squareCount = 0;
                squareDot = 0;
                break;
            case Notice.TYPE_ORDER:
                orderCount = 0;
                orderDot = 0;
                break;
            case Notice.TYPE_COUPONS:
                couponsCount = 0;
                couponsDot = 0;
                break;
            case Notice.TYPE_TSY:
                tsyCount = 0;
                tsyDot = 0;
                break;
            case Notice.TYPE_STORE:
                storeCount = 0;
                storeDot = 0;
                break;
            case Notice.TYPE_BIRTH:
                birthCount = 0;
                birthDot = 0;
                break;
            case Notice.TYPE_SPECIAL:
                specialCount = 0;
                specialDot = 0;
                break;
            case Notice.TYPE_IM:
                imDot = 0;
                imCount = 0;
                break;
            case Notice.TYPE_FORUM:
                forumDot = 0;
                forumCount = 0;
                break;
            case Notice.TYPE_CONSULTME:
                consultMeNumCount = 0;
                consultMeNumDot = 0;
                break;
            case Notice.TYPE_MYCONSULT:
                myConsultNumCount = 0;
                myConsultNumDot = 0;
                break;
            case Notice.TYPE_ANSWEERED:
                answerNumDot = 0;
                answerNumCount = 0;
                break;
        }
    }


    /**
     * Looks up the count field for the type; all fourteen types have a case.
     */
    public int getNoticeCount(int type) {
        switch (type) {
            case Notice.TYPE_APP:
                return appCount;
            case Notice.TYPE_MESSAGE:
                return messageCount;
            case Notice.TYPE_SQUARE:
                return squareCount;
            case Notice.TYPE_ORDER:
                return orderCount;
            case Notice.TYPE_COUPONS:
                return couponsCount;
            case Notice.TYPE_TSY:
                return tsyCount;
            case Notice.TYPE_STORE:
                return storeCount;
            case Notice.TYPE_BIRTH:
                return birthCount;
            case Notice.TYPE_SPECIAL:
                return specialCount;
            case Notice.TYPE_FORUM:
                return forumCount;
            case Notice.TYPE_CONSULTME:
                return consultMeNumCount;
            case Notice.TYPE_MYCONSULT:
                return myConsultNumCount;
            case Notice.TYPE_ANSWEERED:
                return answerNumCount;
            case Notice.TYPE_IM:
                return imCount;
        }
        // Unknown types fall through to 0, the same as a category with nothing pending.
        return 0;
    }

    /**
     * Stores the count for the type and, for birth and special only, also derives that category's
     * dot; dots of the other types keep whatever value they had.
     */
    public void setCount(int type, int count) {
        switch (type) {
            case Notice.TYPE_APP:
                appCount = count;
                break;
            case Notice.TYPE_MESSAGE:
                messageCount = count;
                break;
            case Notice.TYPE_SQUARE:
                squareCount = count;
                break;
            case Notice.TYPE_ORDER:
                orderCount = count;
                break;
            case Notice.TYPE_COUPONS:
                couponsCount = count;
                break;
            case Notice.TYPE_TSY:
                tsyCount = count;
                break;
            case Notice.TYPE_STORE:
                storeCount = count;
                break;
            case Notice.TYPE_BIRTH:
                birthCount = count;
                // The dot takes the lowest bit of count: a count of 3 gives 1, a count of 4 gives
                // 0, and a count of 0 gives 0.
                birthDot = count & 1;
                break;
            case Notice.TYPE_SPECIAL:
                specialCount = count;
                // Same lowest-bit rule as birth: count 5 sets specialDot to 1, count 2 sets it to
                // 0.
                specialDot = count & 1;
                break;
            case Notice.TYPE_FORUM:
                forumCount = count;
                break;
            case Notice.TYPE_CONSULTME:
                consultMeNumCount = count;
                break;
            case Notice.TYPE_MYCONSULT:
                myConsultNumCount = count;
                break;
            case Notice.TYPE_ANSWEERED:
                answerNumCount = count;
                break;
            case Notice.TYPE_IM:
                imCount = count;
                break;

        }
    }


    /**
     * Picks the dot field for the type and reports whether it is nonzero; types without a case
     * here, TYPE_BIRTH and TYPE_SPECIAL among them, and unknown values leave dot at 0 and give
     * false.
     */
    public boolean showDot(int type) {
        int dot = 0;
        switch (type) {
            case Notice.TYPE_ANSWEERED:
                dot = answerNumDot;
                break;
            case Notice.TYPE_IM:
                dot = imDot;
                break;
            case Notice.TYPE_CONSULTME:
                dot = consultMeNumDot;
                break;
            case Notice.TYPE_MYCONSULT:
                dot = myConsultNumDot;
                break;
            case Notice.TYPE_APP:
                // apps have no dot of their own; any pending count shows one
                dot = appCount;
                break;
            case Notice.TYPE_MESSAGE:
                dot = messageDot;
                break;
            case Notice.TYPE_SQUARE:
                dot = squareDot;
                break;
            case Notice.TYPE_ORDER:
                dot = orderDot;
                break;
            case Notice.TYPE_COUPONS:
                dot = couponsDot;
                break;
            case Notice.TYPE_TSY:
                dot = tsyDot;
                break;
            case Notice.TYPE_STORE:
                dot = storeDot;
                break;
            case Notice.TYPE_FORUM:
                dot = forumDot;
                break;
        }

        // Any nonzero value counts, so a dot of 1 and a dot of 7 both show, and for TYPE_APP an
        // appCount of 3 shows while 0 hides.
        return dot != 0;
    }

    /**
     * Named getters return the raw field with no type dispatch; a dot getter returns the stored
     * int, which may be any value a setter put there.
     */
    public int getAnswerNumCount() {
        return answerNumCount;
    }

    public int getAnswerNumDot() {
        return answerNumDot;
    }

    public int getAppCount() {
        return appCount;
    }

    public int getConsultMeNumCount() {
        return consultMeNumCount;
    }

    public int getConsultMeNumDot() {
        return consultMeNumDot;
    }

    public int getCouponsCount() {
        return couponsCount;
    }

    public int getCouponsDot() {
        return couponsDot;
    }

    public int getForumCount() {
        return forumCount;
    }

    public int getForumDot() {
        return forumDot;
    }

    public int getImCount() {
        return imCount;
    }

    public int getImDot() {
        return imDot;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getMessageDot() {
        return messageDot;
    }

    public int getMyConsultNumCount() {
        return myConsultNumCount;
    }

    public int getMyConsultNumDot() {
        return myConsultNumDot;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getOrderDot() {
        return orderDot;
    }

    public int getSquareCount() {
        return squareCount;
    }

    public int getSquareDot() {
        return squareDot;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getStoreDot() {
        return storeDot;
    }

    public int getTsyCount() {
        return tsyCount;
    }

    public int getTsyDot() {
        return tsyDot;
    }

    /**
     * Named setters write one field and never its pair, so setting a count here leaves its dot
     * unchanged, unlike setCount for birth and special.
     */
    public void setAnswerNumCount(int answerNumCount) {
        this.answerNumCount = answerNumCount;
    }

    public void setAnswerNumDot(int answerNumDot) {
        this.answerNumDot = answerNumDot;
    }

    /**
     * One call here sets both the app count and whether showDot(TYPE_APP) is true.
     */
    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public void setConsultMeNumCount(int consultMeNumCount) {
        this.consultMeNumCount = consultMeNumCount;
    }

    public void setConsultMeNumDot(int consultMeNumDot) {
        this.consultMeNumDot = consultMeNumDot;
    }

    public void setCouponsCount(int couponsCount) {
        this.couponsCount = couponsCount;
    }

    public void setCouponsDot(int couponsDot) {
        this.couponsDot = couponsDot;
    }

    public void setForumCount(int forumCount) {
        this.forumCount = forumCount;
    }

    public void setForumDot(int forumDot) {
        this.forumDot = forumDot;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public void setImDot(int imDot) {
        this.imDot = imDot;
    }

    /**
     * Raising messageCount here does not raise messageDot, so showDot(TYPE_MESSAGE) stays false
     * until setMessageDot stores a nonzero value.
     */
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessageDot(int messageDot) {
        this.messageDot = messageDot;
    }

    public void setMyConsultNumCount(int myConsultNumCount) {
        this.myConsultNumCount = myConsultNumCount;
    }

    public void setMyConsultNumDot(int myConsultNumDot) {
        this.myConsultNumDot = myConsultNumDot;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderDot(int orderDot) {
        this.orderDot = orderDot;
    }

    public void setSquareCount(int squareCount) {
        this.squareCount = squareCount;
    }

    public void setSquareDot(int squareDot) {
        this.squareDot = squareDot;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public void setStoreDot(int storeDot) {
        this.storeDot = storeDot;
    }

    public void setTsyCount(int tsyCount) {
        this.tsyCount = tsyCount;
    }

    /**
     * tsyDot is what showDot(TYPE_TSY) reads, and clearDot has no case for it, so passing 0 here
     * or calling clearNotice(TYPE_TSY) are the ways to hide that dot.
     */
    public void setTsyDot(int tsyDot) {
        this.tsyDot = tsyDot;
    }
}
