/*
 * A plain row holder: over 2 marks a finish, time is in ms, distance in km.
 */
package com.veldania.souyue.trade.pedometer.model;

/** One ped_info row: the day's running totals at a moment of a session. */
public class StepItem {
    public int step;
    public float calory;
    public float distance;
    public long time;
    public String date;
    public String lat;
    public String lng;
    public int racetype;
    public int over;
    public String flag;
}
