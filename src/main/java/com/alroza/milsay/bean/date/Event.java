/*
 * Sortable event with a type code, birthday or festival.
 */
package com.alroza.milsay.bean.date;

public interface Event {
    int TYPE_BIRTHDAY = 0x01;
    int TYPE_FESTIVAL = 0x02;
    int getEventType();
    int getSortArg();
}
