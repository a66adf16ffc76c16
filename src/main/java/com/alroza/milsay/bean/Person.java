/*
 * Holds one person's record: the inherited BirthData fields (year, month, day, isLunar) plus
 * profile, contact, sync and display fields, most reached through plain getters and setters.
 * Identity comes from uuid: equals and hashCode both use getUuid(), and a second equals overload
 * matches on name and birth date instead. Phone numbers sit in a list; the first non-empty entry
 * feeds a salted MD5 hex digest that getHashNumber computes once and then keeps. The zodiac index
 * is worked out from the birth fields through CalendarDB, with 100 meaning unknown.
 */
package com.alroza.milsay.bean;

import app.util.AppUtils;

import android.text.TextUtils;

import com.alroza.milsay.bean.date.CalendarDB;
import com.alroza.milsay.bean.date.Event;
import com.alroza.milsay.bean.date.SolarDate;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


/**
 * Implements Event, reporting a fixed event type and the sortArg value set by callers; identity is
 * the uuid, so two records with the same uuid count as the same person in hash-based collections.
 */
public class Person extends BirthData implements Event {
    private static final long serialVersionUID = -5382601522086505499L;

    private String zodiacName;
    private String shouxing;
    private String emotion;
    private String signature;
    private String astroName;
    private String profession;
    private int rememberCount;
    private String birthLabel;


    /**
     * gender starts as GENDER_UNKNOW and stays so until setGender; hasSetGender, isMale and
     * isFemale compare against these values.
     */
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_UNKNOW = -1;

    /**
     * unSetBirthdayData resets isLunar to 0, which is the SOLAR value.
     */
    public static final int SOLAR = 0;
    public static final int LUNAR = 1;

    /**
     * oper is an int field, so a new Person starts at OPER_NORMAL until setOper changes it.
     */
    public static final int OPER_NORMAL = 0;
    public static final int OPER_ADD = 1;
    public static final int OPER_MODIFY = 2;
    public static final int OPER_DELETE = 3;

    public static final int TYPE_IMPORTANT = 0;
    public static final int TYPE_NOT_IMPORTANT = 1;

    private String date;
    private int canBackgrounds; // 是否可设置背景
    private String wishUri;
    private String cardUri;
    private int canAudio; // 是否可以语音
    private String audioUrl; // 语音链接
    private List<String> backgrounds; // 背景链接

    private String name = "";// 姓名

    private int gender = GENDER_UNKNOW;// 性别：男：1/女：0
    private String address = "";
    private String email = "";// 邮箱
    private String photo = "";// 头像
    private String uuid = "";// 为空时表示自己
    private String note = "";// 备注
    private String suid = "";

    /**
     * Free-form string cache: addCache writes, getFromCache reads with "" for an absent key,
     * clearCache empties it.
     */
    private HashMap<String, String> cacheValue = new HashMap<String, String>();

    private String reason; // 推荐理由

    private String nickName = "";// 昵称
    private int group_id;
    private long contactId;
    private long rawContactId;
    private String addOn;
    private String delOn;

    private ArrayList<String> labels = new ArrayList<String>();// 自定义标签组

    private String astro;// 星座
    private String shengxiao;// 生肖

    private BirthData anniData;
    private int nextAge;
    private int countDays;
    private int isBirthday;
    private String arg;
    private int sortArg;

    /**
     * Defaults to the creation time in milliseconds, so two records built in the same millisecond
     * share a localid; equals(o, false) compares it, and isFamousMan and isShengRiGuanJia test it
     * against fixed values.
     */
    private long localid = System.currentTimeMillis();

    private String pinYinForName;
    private String index = "";
    /**
     * Starts as an empty list, and setPhones ignores null, so getPhone and isSetPhone can iterate
     * without a null check.
     */
    private ArrayList<String> phones = new ArrayList<String>();

    private String unionid;

    private int type;

    /**
     * Filled lazily by getHashNumber from the first usable phone, or set directly through
     * setHashNumber.
     */
    private String hashNumber;


    private int tag;
    private int oper;// 操作状态，1为新增，2为修改，3为删除,0为正常

    private int recommId;
    private boolean isChecked;

    private String textLabel;
    private String dayLabel;

    private boolean isSelected = false;// 是否选中
    private int weight = 0;

    public Person() {
        super();
    }

    public void clearCache() {
        if (cacheValue != null) {
            cacheValue.clear();
        }
    }

    public Person(int year, int month, int day) {
        super(year, month, day);
    }

    ArrayList<String> md5s = new ArrayList<String>();

    public void addCache(String key, String value) {
        cacheValue.put(key, value);
    }

    public void appendPhone(String num) {
        phones.add(num);
    }

    /**
     * Wraps the input between a fixed prefix and suffix, hashes its UTF-8 bytes with MD5 and
     * returns the 16-byte digest as 32 lowercase hex characters. If the platform lacks MD5, the
     * whole process exits with status -1.
     */
    public static String getMd5Number(String pn) {
        pn = "BR$$@" + pn + "NGFjMDA4ZWQyOTUzMzJmZmM0NTJjMjQ2";
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(pn.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Integer.toHexString drops leading zeros, so one-digit results get a "0" in front:
            // byte 0x0A gives "a", written as "0a". Masking with 0xFF makes byte -1 come out as
            // "ff", not a sign-extended value.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        pn = md5StrBuff.toString();
        return pn;
    }

    /**
     * Compares uuid values only, through getUuid, which maps null to "". Two records whose uuid is
     * null or empty therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof Person) {
            Person p = (Person) o;
            return p.getUuid().equals(getUuid());
        }
        return false;
    }

    /**
     * Value comparison: true compares name (null read as ""), year, month, day and lunar flag;
     * false also requires the same localid, so two copies of one person made at different times
     * differ.
     */
    public boolean equals(Object o, boolean isNotUseLocalid) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof Person) {
            Person p = (Person) o;

            if (isNotUseLocalid) {
                return p.getName().equals(getName())
                        && p.getYear() == getYear()
                        && p.getMonth() == getMonth()
                        && p.getDay() == getDay()
                        && p.getIsLunar() == getIsLunar();
            } else {
                return p.getName().equals(getName())
                        && p.getYear() == getYear()
                        && p.getMonth() == getMonth()
                        && p.getDay() == getDay()
                        && p.getIsLunar() == getIsLunar()
                        && p.localid == getLocalid();
            }
        }
        return false;
    }


    public String getAddOn() {
        return addOn;
    }

    public String getAddress() {
        return address;
    }

    public BirthData getAnniData() {
        return anniData;
    }


    public String getArg() {
        return arg;
    }

    /**
     * Returns 100 when no birthday is set, or when isIgnoreAge and the lunar flag are both true.
     * When isIgnoreAge is true on a solar date, month and day go straight to CalendarDB. Otherwise
     * the date is first converted with getSolarBirthday, and a null result gives 0.
     */
    public int getAstroIndex() {
        if (!isSetBirthday())
            return 100;

        if (isIgnoreAge() && getIsLunar()) // 只有农历月日时无法确定星座
        {
            return 100;
        } else {
            SolarDate birth = null;
            if (isIgnoreAge()) {
                return CalendarDB.getAstro(month, day);
            } else {
                birth = getSolarBirthday();
                if (birth != null) {
                    return CalendarDB.getAstro(birth.getMonth(), birth.getDay());
                }
                return 0;
            }
        }
    }

    /**
     * Index 100 maps to a fixed text; any other index, including the 0 fallback, is looked up
     * through CalendarDB.getAstroName.
     */
    public String getAstroName()
    {
        int index = getAstroIndex();
        if (index == 100) return "\u672a\u77e5";
        return CalendarDB.getAstroName(index);
    }

    public String getAstroStr() {
        return astro;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(photo)) {
            return "";
        }

        if (photo.startsWith("file") && photo.length() > 7) {
            return photo.substring(7);
        } else {
            return photo;
        }
    }

    /**
     * Falls back to the app-wide avatar URL from the AppUtils singleton when this record has no
     * photo.
     */
    public String getAvatarWithDefault()
    {
        String avatar = getAvatar();
        if (TextUtils.isEmpty(avatar))
        {
            avatar = AppUtils.getInstance().getAvatarUrl();
        }
        return avatar;
    }

    public List<String> getBackgrounds() {
        return backgrounds;
    }

    /**
     * Builds a new BirthData from the four date fields, so changing the result does not alter this
     * person.
     */
    public BirthData getBirthDate() {
        BirthData data = new BirthData();
        data.setDay(day);
        data.setMonth(month);
        data.setYear(year);
        data.setIsLunar(isLunar);
        return data;
    }

    public String getBirthLabel() {
        return birthLabel;
    }

    public int getCanAudio() {
        return canAudio;
    }

    public int getCanBackgrounds() {
        return canBackgrounds;
    }

    public String getCardUri() {
        return cardUri;
    }

    public long getContactId() {
        return contactId;
    }

    public int getCountDays() {
        return countDays;
    }

    public String getDate() {
        return date;
    }

    public String getDelOn() {
        return delOn;
    }

    public String getEmail() {
        return email;
    }

    public String getEmotion() {
        return emotion;
    }

    @Override
    public int getEventType() {
        return 1;
    }

    /**
     * Returns "" for a missing key, but a key stored with a null value comes back as null, since
     * containsKey is true for it.
     */
    public String getFromCache(String key) {
        if (cacheValue.containsKey(key))
            return cacheValue.get(key);
        return "";
    }

    public int getGender() {
        return gender;
    }

    public int getGroup_id() {
        return group_id;
    }

    /**
     * Computed only when no hash is stored and getPhone finds a non-empty number; after that the
     * stored value is returned even if the phones change later. With no phone and no hash set, the
     * result is null.
     */
    public String getHashNumber() {
        if (hashNumber == null && !TextUtils.isEmpty(getPhone()))
            hashNumber = getMd5Number(getPhone());

        return hashNumber;
    }

    /**
     * Maps a null index, as setIndex can store, to "".
     */
    public String getIndex() {
        return index == null ? "" : index;
    }

    public int getIsBirthday() {
        return isBirthday;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public long getLocalid() {
        return localid;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public int getNextAge() {
        return nextAge;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }

    public int getOper() {
        return oper;
    }

    /**
     * Returns the first non-empty entry, e.g. ["", "555"] gives "555"; "" when the list is empty
     * or every entry is empty.
     */
    public String getPhone() {
        Iterator<String> it = phones.iterator();
        while (it.hasNext()) {
            String mobile = it.next();
            if (!TextUtils.isEmpty(mobile)) {
                return mobile;
            }
        }
        return "";
    }

    public String getPhoto() {
        if (TextUtils.isEmpty(photo)) {
            return "";
        }

        return photo;
    }

    /**
     * Writes "" back into the field when it is null or empty, so later reads see "".
     */
    public String getPinYinForName() {
        if (TextUtils.isEmpty(pinYinForName)) {
            pinYinForName = "";
        }
        return pinYinForName;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public String getProfession() {
        return profession;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public String getReason() {
        return reason;
    }

    public int getRecommId() {
        return recommId;
    }

    public int getRememberCount() {
        return rememberCount;
    }

    public String getSUid() {
        if (TextUtils.isEmpty(suid)) {
            return "";
        }
        return suid;
    }

    public String getShengxiaoStr() {
        return shengxiao;
    }

    public String getShouxing() {
        return shouxing;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public int getSortArg() {
        return sortArg;
    }

    /**
     * Truncates by UTF-16 char count and adds an ellipsis, e.g. size 2 on "Alice" gives "Al……";
     * names no longer than size are returned whole.
     */
    public String getSimpleName(int size) {
        if (TextUtils.isEmpty(getName())) {
            return "";
        } else {
            if (getName().length() <= size)
                return getName();
            else
                return getName().substring(0, size) + "……";
        }
    }

    public int getTag() {
        return tag;
    }

    public String getTextLabel() {
        return textLabel;
    }

    public int getType() {
        return type;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        return uuid;
    }

    public int getWeight() {
        return weight;
    }

    public String getWishUri() {
        return wishUri;
    }

    public String getZodiacName() {
        return zodiacName;
    }

    @Override
    public int hashCode() {
        // Based on the uuid alone, matching equals.
        return getUuid().hashCode();
    }

    public boolean hasSetGender() {
        return gender != GENDER_UNKNOW;
    }

    /**
     * isBirthday values 0 and 1 both count as a birthday; isMemory tests 2 and isFestival tests 3.
     */
    public boolean isBirth() {
        return getIsBirthday() == 1
                || getIsBirthday() == 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFamousMan() {
        return localid == 10000;
    }

    public boolean isFemale() {
        return gender == GENDER_FEMALE;
    }

    public boolean isFestival() {
        return isBirthday == 3;
    }

    public boolean isMale() {
        return gender == GENDER_MALE;
    }

    public boolean isMemory() {
        return isBirthday == 2;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Reads the field directly, so both null and "" mean the record is the user's own.
     */
    public boolean isSelf() {
        return TextUtils.isEmpty(uuid);
    }

    /**
     * True for any non-empty list, even one whose entries are all empty, while getPhone would then
     * return "".
     */
    public boolean isSetPhone() {
        return phones != null && phones.size() > 0;
    }

    public boolean isShengRiGuanJia() {
        return localid == 21312545;
    }

    public void setAddOn(String addOn) {
        this.addOn = addOn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnniData(BirthData anniData) {
        this.anniData = anniData;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }


    public void setAstro(String astro) {
        this.astro = astro;
    }

    public void setAstroName(String astroName) {
        this.astroName = astroName;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public void setBackgrounds(List<String> backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Copies the four date fields from the given BirthData, reading the lunar flag as an int
     * through getIs_lunar; a null birth throws.
     */
    public void setBirthData(BirthData birth) {
        this.year = birth.getYear();
        this.month = birth.getMonth();
        this.day = birth.getDay();
        this.isLunar = birth.getIs_lunar();
    }


    public void setBirthLabel(String birthLabel) {
        this.birthLabel = birthLabel;
    }

    public void setCanAudio(int canAudio) {
        this.canAudio = canAudio;
    }

    public void setCanBackgrounds(int canBackgrounds) {
        this.canBackgrounds = canBackgrounds;
    }

    public void setCardUri(String cardUri) {
        this.cardUri = cardUri;
    }

    public void setChecked(boolean ishow) {
        isChecked = ishow;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCountDays(int countDays) {
        this.countDays = countDays;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayLabel(String dayLabel) {
        this.dayLabel = dayLabel;
    }

    public void setDelOn(String delOn) {
        this.delOn = delOn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setHashNumber(String hashNumber) {
        this.hashNumber = hashNumber;
    }
    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsBirthday(int isBirthday) {
        this.isBirthday = isBirthday;
    }
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setLocalid(long localid) {
        this.localid = localid;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setNextAge(int nextAge) {
        this.nextAge = nextAge;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOper(int oper) {
        this.oper = oper;
    }
    /**
     * Replaces all phones with this single entry; hashNumber is left as it is, so a hash already
     * computed is not recalculated.
     */
    public void setPhone(String phone) {
        phones.clear();
        appendPhone(phone);
    }
    /**
     * A null argument keeps the current list; otherwise the given list object itself becomes the
     * phone list.
     */
    public void setPhones(ArrayList<String> phones) {
        if (phones != null)
            this.phones = phones;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPinYinForName(String pinYinForName) {
        this.pinYinForName = pinYinForName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommId(int recommId) {
        this.recommId = recommId;
    }

    public void setRememberCount(int rememberCount) {
        this.rememberCount = rememberCount;
    }

    public void setSUid(String suid) {
        this.suid = suid;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    public void setShouxing(String shouxing) {
        this.shouxing = shouxing;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSortArg(int sortArg) {
        this.sortArg = sortArg;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWishUri(String wishUri) {
        this.wishUri = wishUri;
    }

    public void setZodiacName(String zodiacName) {
        this.zodiacName = zodiacName;
    }

    /**
     * Sets year, month, day and the lunar flag to 0.
     */
    public void unSetBirthdayData() {
        year = 0;
        month = 0;
        day = 0;
        isLunar = 0;
    }

    /**
     * Orders records by ascending tag; compare returns the difference, e.g. tags 2 and 5 give -3.
     */
    public static class TagComparator implements Comparator<Person> {

        @Override
        public int compare(Person object1, Person object2) {
            return object1.getTag() - object2.getTag();
        }
    }
}
