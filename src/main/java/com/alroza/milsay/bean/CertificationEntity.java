/*
 * Serializable data holder that groups a list of level-progress items under a label, together with
 * a list of keyword marks. The constructor creates the item list empty, while the mark list stays
 * null until setMarks is called. Each MyItem keeps its experience and remaining-distance values as
 * strings and offers int getters that parse them, falling back to 0 when parsing fails.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificationEntity implements Serializable {
    /**
     * Created empty by the constructor, so getList returns a non-null list unless setList is given
     * null.
     */
    private  ArrayList<MyItem>  list;
    private  String label;
    /**
     * Not initialised, so getMarks returns null until setMarks is called.
     */
    private ArrayList<Mark> marks;

    public CertificationEntity(){
        list = new ArrayList<>();
    }


    public String getLabel() {
        return label;
    }

    public ArrayList<MyItem> getList() {
        return list;
    }

    public ArrayList<Mark> getMarks() {
        return marks;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(ArrayList<MyItem> list) {
        this.list = list;
    }

    public void setMarks(ArrayList<Mark> marks) {
        this.marks = marks;
    }

    public static class MyItem implements Serializable{
        private String level_name;
        private String exp;
        /**
         * Unlike exp, stored as an int, so it needs no parsing getter.
         */
        private int expThisLevel;
        private int expLevelLength;
        private String next_level_distance;
        private String name;
        private String credit;
        private String uri;


        public String getCredit() {
            return credit;
        }

        public String getExp() {
            return exp;
        }

        /**
         * Parses exp as a decimal int. A null, empty or non-numeric value, or one outside int
         * range, yields 0 instead of throwing. Example: "120" gives 120, and "12.5" gives 0.
         */
        public int getExpInt(){
            try {
                return Integer.parseInt(exp);
            }catch (Exception e){
                return 0 ;
            }
        }

        public int getExpLevelLength() {
            return expLevelLength;
        }

        public int getExpThisLevel() {
            return expThisLevel;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getName() {
            return name;
        }

        public String getNext_level_distance() {
            return next_level_distance;
        }

        /**
         * Applies the same fallback as getExpInt to next_level_distance: "30" gives 30, and a null
         * or unparsable string gives 0. Callers therefore cannot tell a real 0 from bad input.
         */
        public int getNextLevelDistanceInt(){
            try {
                return Integer.parseInt(next_level_distance);
            }catch (Exception e){
                return 0 ;
            }
        }

        public String getUri() {
            return uri;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public void setExpLevelLength(int expLevelLength) {
            this.expLevelLength = expLevelLength;
        }

        public void setExpThisLevel(int expThisLevel) {
            this.expThisLevel = expThisLevel;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext_level_distance(String next_level_distance) {
            this.next_level_distance = next_level_distance;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
    /**
     * Keyword entry with an id and a count. Its fields read as null or 0 until set.
     */
    public static class Mark implements Serializable{
       private String keyword;
       private int id;
       private int count;

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
