/*
 * Stores pedometer readings in the ped_info SQLite table and reads them back as time-bucketed
 * statistics, single-session tracks and JSON day summaries. One shared instance from getInstance
 * holds the open writable database. Most methods first refresh the user and username fields from
 * UserManager and filter rows by that name; deleteNoUseData and getTraceData match on flag alone.
 * The day view treats readings as running totals and subtracts consecutive slot readings, while
 * the week view takes each day's last row. Month and year views are built by calling the week
 * query repeatedly and summing, so one year call runs 14×4×7 = 392 day queries.
 */
package com.veldania.souyue.trade.pedometer.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.maps.model.LatLng;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.pedometer.activity.PedHomeActivity;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeDBUtil {
	public TradeDBHelper helper;
	public SQLiteDatabase db;
	/**
	 * Together with user, reassigned from UserManager at the start of most methods, so both hold
	 * whatever user the last such call saw.
	 */
	public String username;
	public User user;
	private static TradeDBUtil instance = null;

	/**
	 * Opens the database eagerly; getInstance makes every caller of it share this one connection.
	 */
	public TradeDBUtil() {
		helper = new TradeDBHelper();
		db = helper.getWritableDatabase();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static TradeDBUtil getInstance() {
		if (instance == null) {
			instance = new TradeDBUtil();
		}
		return instance;
	}

	/**
	 * Stamps the row with the current user's name; over and flag come from the arguments, so
	 * item.over and item.flag are not written.
	 */
	public void saveRecord(StepItem item, int over, String flag) {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		String sql = "insert into ped_info(date,step,time,calory,distance,lat,lng,over,flag,racetype,username)"
				+ "values(?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { item.date, item.step, item.time,
				item.calory, item.distance, item.lat, item.lng, over, flag,
				item.racetype, username });
	}

	/**
	 * An empty date counts as existing.
	 */
	public boolean selectExistData(String date) {
		// The argument is bound to the flag column, not to date; the result is true when the
		// current user has at least one row with that flag and over equal to 2.
		boolean flag = true;
		if (!StringUtils.isEmpty(date)) {
			user = UserManager.getInstance().getUser();
			username = user.userName();
			String sql = "select date,step,time,calory,distance,lat,lng from ped_info where flag=? and username=? and over=?";
			Cursor cursor = db.rawQuery(sql, new String[] { date, username, "2" });
			if (cursor.getCount() <= 0) {
				flag = false;
			}
			cursor.close();
		}
		return flag;
	}

	/**
	 * No username condition is applied, so rows with this flag are removed for every user.
	 */
	public void deleteNoUseData(String flag) {
		String sql = "delete from ped_info where flag=?";
		db.execSQL(sql,new String[]{flag});
	}
 
	/**
	 * Index 0 of the result is always an empty placeholder, followed by exactly one item per
	 * four-hour slot, so the size is num + 1.
	 */
	public List<StepItem> selectByDayfromStatisticTwo() {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		list.add(new StepItem());
		long time = System.currentTimeMillis();
		Date dates = new Date(time);
		int hours = dates.getHours();
		// At 13:xx, hours is 13 and num is 4, giving slots 00–03, 04–07, 08–11 and 12–15.
		int num = (hours / 4) + 1;
		String date = PedHomeActivity.formatDate(time, "yyyy-MM-dd");
		String sqlStr = "select date,step,time,calory,distance,lat,lng,over,flag from ped_info where date between ? and ? and username=?";
		StepItem itemTemp = null;
		// one entry per four-hour slot of today, up to the current one
		for (int j = 0; j < num; j++) {
			StepItem item = new StepItem();
			// Zero-pads the hour: j = 2 gives "08:00:00" and j = 3 gives "12:00:00"; for t2, j = 1
			// gives "07:59:59" and j = 2 gives "11:59:59".
			String t1 = date + " "
					+ ((j * 4 > 10) ? (j * 4) : ("0" + j * 4)) + ":00:00";
			String t2 = date
					+ " "
					+ (((j + 1) * 4 > 10) ? ((j + 1) * 4 - 1)
							: ("0" + ((j + 1) * 4 - 1))) + ":59:59";
			Date datetemp = null;
			Date datetemp2 = null;
			try {
				datetemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t1);
				datetemp2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t2);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Round-trips both bounds through the same pattern so the bound strings compare as
			// text against stored dates.
			t1 = sdf.format(datetemp);
			t2 = sdf.format(datetemp2);
			
			Cursor cursor = db.rawQuery(sqlStr, new String[] { t1, t2, username });
			
			long time1 = 0;
			// An empty slot adds a zeroed item and leaves itemTemp unchanged, so the next slot
			// with data is measured against the last slot that had any.
			if (cursor.getCount() == 0) {
				list.add(item);
			} else if (cursor.getCount() == 1) {
				cursor.moveToFirst();
				int step1 = cursor.getInt(1);
				time1 = cursor.getLong(2);
				float calories1 = cursor.getFloat(3);
				float distance1 = cursor.getFloat(4);;
				// Each slot gets the rise since the previous reading: if the earlier slot read 500
				// steps and this one reads 1200, the item gets 700 and itemTemp moves to 1200.
				if (itemTemp != null) {
					item.step = step1 - itemTemp.step;
					item.calory = calories1 - itemTemp.calory;
					item.distance = distance1 - itemTemp.distance;
					item.time = time1 - itemTemp.time;
					itemTemp.step = step1;
					itemTemp.calory = calories1;
					itemTemp.distance = distance1;
					itemTemp.time = time1;
				} else {
					item.step = step1;
					item.calory = calories1;
					item.distance = distance1;
					item.time = time1;
					itemTemp = new StepItem();
					itemTemp.step = step1;
					itemTemp.calory = calories1;
					itemTemp.distance = distance1;
					itemTemp.time = time1;
				}
				list.add(item);
				
			} else {
				 // With several rows, only the cursor's last row is used as this slot's reading.
				 cursor.moveToLast();
					int step1 = cursor.getInt(1);
					time1 = cursor.getLong(2);
					float calories1 = cursor.getFloat(3);
					float distance1 = cursor.getFloat(4);

					if (itemTemp == null) {
						itemTemp = new StepItem();
						itemTemp.step = step1;
						itemTemp.calory = calories1;
						itemTemp.distance = distance1;
						itemTemp.time = time1;
						item.step = step1;
						item.calory = calories1;
						item.distance = distance1;
						item.time = time1;
						list.add(item);
					}else {
						if(itemTemp!=null){
							item.step = step1 - itemTemp.step;
							item.calory = calories1 - itemTemp.calory;
							item.distance = distance1 - itemTemp.distance;
							item.time = time1 - itemTemp.time;
							itemTemp.step = step1;
							itemTemp.calory = calories1;
							itemTemp.distance = distance1;
							itemTemp.time = time1;
							
							list.add(item);
						}
					}
				
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Returns seven items, index 0 the most recent day: weeks = 0 covers today back to six days
	 * ago, and weeks = 1 covers 7 to 13 days ago.
	 */
	public List<StepItem> selectByWeekfromStatistic(int weeks) {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		String date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
		String sqlStr = "select date,step,time,calory,distance from ped_info where date like ? and username=?";
		for (int j = weeks * 7; j < ((weeks + 1) * 7); j++) {
			StepItem item = new StepItem();
			item.date = getFormatDay(j);
			// The trailing % turns this into a prefix match on the date text, catching every row
			// of that day.
			Cursor cursor = db.rawQuery(sqlStr,new String[] { getFormatDay(j) + "%" , username });
			if (cursor.getCount() == 0) {
				list.add(item);
			} else {
				// The day's last row is taken as its total; the rows are not summed.
				cursor.moveToLast();
				int step1 = cursor.getInt(1);
				long time1 = cursor.getLong(2);
				float calories1 = cursor.getFloat(3);
				float distance1 = cursor.getFloat(4);
				item.step = step1;
				item.calory = calories1;
				item.distance = distance1;
				item.time = time1;
				list.add(item);
			}

			cursor.close();
		}
		return list;
	}

	/**
	 * The first argument is how many week indexes one call covers and the second picks the block:
	 * days = 4, num = 1 sums weeks 4–7 into four entries.
	 */
	public List<StepItem> selectByMonthfromStatistic(int days, int num) {
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		for (int j = days * num; j < ((num + 1) * days); j++) {
			List<StepItem> list2 = selectByWeekfromStatistic(j);
			StepItem item = new StepItem();
			for (int i = 0; i < list2.size(); i++) {
				StepItem tempItem = list2.get(i);
				item.calory += tempItem.calory;
				item.time += tempItem.time;
				item.distance += tempItem.distance;
				item.step += tempItem.step;
				
				// Each entry takes the date of its week's last item, which is its oldest day.
				if (i == list2.size() - 1)
					item.date = tempItem.date;
			}
			list.add(item);
		}

		return list;
	}

	/**
	 * Produces seven entries, each the sum of eight weeks, reaching 56 weeks back.
	 */
	public List<StepItem> selectByYearfromStatistic() {
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		StepItem entry = null;
		// two four-week blocks are merged into one entry
		for (int num = 0; num < (2 * 7); num++) {

			List<StepItem> list2 = selectByMonthfromStatistic(4, num);

			// Even passes open a new entry and odd passes close and add it; the loop bound of 14
			// is even, so every opened entry is added.
			if (num % 2 == 0) {
				entry = new StepItem();
				for (int i = 0; i < list2.size(); i++) {
					StepItem item2 = list2.get(i);
					entry.calory += item2.calory;
					entry.time += item2.time;
					entry.distance += item2.distance;
					entry.step += item2.step;

				}

			} else {

				for (int i = 0; i < list2.size(); i++) {
					StepItem item2 = list2.get(i);
					entry.calory += item2.calory;
					entry.time += item2.time;
					entry.distance += item2.distance;
					entry.step += item2.step;

					// The entry's date is the oldest day of its eight-week span.
					if (i == list2.size() - 1)
						entry.date = item2.date;
				}

				list.add(entry);
			}
		}
		return list;
	}

	/**
	 * Returns today's rows for the current user; the caller owns the cursor and must close it.
	 */
	public Cursor initCursor() {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		String date = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
		String sqlStr = "select date,step,time,calory,distance,lat,lng from ped_info where date between ? and ? and username=?";
		String t1 = date + " 00:00:00";
		String t2 = date + " 23:59:59";
		Cursor cursor = db.rawQuery(sqlStr, new String[] { t1, t2, username });
		return cursor;
	}

	/**
	 * 全部轨迹查询
	 */
	public List<StepItem> selectHistoryRecord(int pageSize,int pageIndex) {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		// Takes rows with over 0 or 2, newest first by _id.
		String sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype from ped_info where (over=0 or over=2) and  username = ? order by _id desc";
		Cursor c = db.rawQuery(sqlStr, new String[] { username });
		while (c.moveToNext()) {
			StepItem item = new StepItem();
			item.date = c.getString(0);
			item.step = c.getInt(1);
			item.time = c.getLong(2);
			item.calory = c.getFloat(3);
			item.distance = c.getFloat(4);
			item.lat = c.getString(5);
			item.lng = c.getString(6);
			item.over = c.getInt(7);
			item.flag = c.getString(8);
			item.racetype = c.getInt(9);
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * 单次轨迹查询
	 * 
	 * @param flag
	 * @return
	 */
	public List<StepItem> selectRecordByFlag(String flag) {
		user = UserManager.getInstance().getUser();
		username = user.userName();
		// Only rows with over equal to 0 match, so the other states of the session are not
		// returned.
		String sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype from ped_info where over=0  and  username = ? and flag=?";
		Cursor c = db.rawQuery(sqlStr, new String[] { username, flag });
		ArrayList<StepItem> list = new ArrayList<StepItem>();
		while (c.moveToNext()) {
			StepItem item = new StepItem();
			item.date = c.getString(0);
			item.step = c.getInt(1);
			item.time = c.getLong(2);
			item.calory = c.getFloat(3);
			item.distance = c.getFloat(4);
			item.lat = c.getString(5);
			item.lng = c.getString(6);
			item.over = c.getInt(7);
			item.flag = c.getString(8);
			item.racetype = c.getInt(9);
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * Calendar is lenient by default, so a day below 1 rolls into the previous month: on the 3rd,
	 * days = 5 gives the 28th of a 30-day previous month.
	 */
	public String getFormatDay(int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calender = Calendar.getInstance();
		int day = calender.get(Calendar.DAY_OF_MONTH);
		calender.set(Calendar.DAY_OF_MONTH,day-days);
		Date date = calender.getTime();
		return sdf.format(date);
	}

	/**
	 * 获取单次运动的轨迹
	 * 
	 * @param flag
	 * @return
	 */
	public LinkedHashSet<LatLng> getTraceData(String flag) {
		// Returns null rather than an empty set when flag is empty.
		LinkedHashSet<LatLng> lists = null;
		if(StringUtils.isNotEmpty(flag)){
			lists = new LinkedHashSet<LatLng>();
			// Matches on flag for all users, in insertion order by _id.
			String sqlStr = "select lat,lng from ped_info where  flag = ? order by _id ";
			Cursor c = db.rawQuery(sqlStr, new String[] { flag });
			while (c.moveToNext()) {
				String s1 = c.getString(0);
				String s2 = c.getString(1);
				// Rows missing either coordinate are skipped; a non-numeric string throws
				// NumberFormatException, and a point equal to one already in the set is not added
				// again.
				if (StringUtils.isNotEmpty(s1) && StringUtils.isNotEmpty(s2)) {
					LatLng item = new LatLng(Double.valueOf(s1), Double.valueOf(s2));
					lists.add(item);
				}
			}
			c.close();
		}
		return lists;
	}

	/**
	 * With type 0 it reads all of the user's rows, otherwise rows from time until now. It returns
	 * null when fewer than two rows match, and because any exception is swallowed, the array is
	 * returned only as far as it was filled.
	 */
	public JSONArray getHistoryNoSend(String time, int type) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String start = time;
		String nowTime = PedHomeActivity.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		;
		JSONArray array = null;
		try {
			user = UserManager.getInstance().getUser();
			username = user.userName();
			Cursor cursor = null;
			if (type == 0) {
				String sql = "select date,step,time,calory,distance,lat,lng from ped_info where username=?";
				cursor = db.rawQuery(sql, new String[] { username });
			} else {
				String sql = "select date,step,time,calory,distance,lat,lng from ped_info where date between ? and ?  and username=?";
				cursor = db.rawQuery(sql, new String[] { start, nowTime,username });
			}
			if (cursor.getCount() > 1) {
				array = new JSONArray();
				cursor.moveToFirst();
				String sTime = cursor.getString(0);
				int stepS = cursor.getInt(1);
				cursor.moveToLast();
				String sTime2 = cursor.getString(0);
				int stepS2 = cursor.getInt(1);

				int days = 0;
				try {
					// Only the calendar-day parts of the first and last row dates are compared.
					days = daysBetween(sTime, sTime2);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// For a single day, one object reports the last step reading minus the first.
				if (days == 0) {
					JSONObject dayObject = new JSONObject();

					dayObject.put("date", sdf.format(sdf.parse(sTime2)));
					dayObject.put("bushu", (stepS2 - stepS));
					dayObject.put("begin", sTime);
					dayObject.put("end", sTime2);
					array.put(dayObject);
				} else {
					// split the range per day: first day, days in between, last day
					Date date = null;
					// If the first row is on day D and the last on D+2, days is 2: i = 0 covers D
					// up to 23:59:59, i = 1 covers all of D+1, and i = 2 covers D+2 from 00:00:00
					// to the last row's time.
					for (int i = 0; i <= days; i++) {
						cursor.close();
						String sql2 = "select date,step,time,calory,distance,lat,lng from ped_info where date between ? and ? and username=?";
						if (i == 0) {
							date = sdf.parse(sTime);

							String timeM = sdf.format(date) + " 23:59:59";

							// The query starts at the caller's start, but the object reports the
							// first row's time as begin.
							cursor = db.rawQuery(sql2, new String[] { start, timeM, username });
							JSONObject tPObject = getObjectByCursor(cursor, 0, sTime,	timeM);
							if (tPObject != null)
								array.put(tPObject);
						} else if (i == days) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							// date was set to the first day at i = 0 and is reused here, offset by
							// i days.
							calendar.add(Calendar.DAY_OF_YEAR, i);
							String timeMa = sdf.format(calendar.getTime())
									+ " 00:00:00";
							String timeEnd = sTime2;
							cursor = db.rawQuery(sql2, new String[] { timeMa,timeEnd, username });
							JSONObject tPObject = getObjectByCursor(cursor, 2,timeMa, timeEnd);
							if (tPObject != null)
								array.put(tPObject);
						} else {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							calendar.add(Calendar.DAY_OF_YEAR, i);
							String timeMa = sdf.format(calendar.getTime())
									+ " 00:00:00";
							String timeEnd = sdf.format(calendar.getTime())
									+ " 23:59:59";

							cursor = db.rawQuery(sql2, new String[] { timeMa,timeEnd, username });
							JSONObject tPObject = getObjectByCursor(cursor, 1,timeMa, timeEnd);
							if (tPObject != null)
								array.put(tPObject);
						}

					}

				}

			}
			cursor.close();
		} catch (Exception e) {
		}

		return array;
	}

	/**
	 * Only the yyyy-MM-dd prefix is parsed and any trailing time is ignored; the division
	 * truncates to whole days.
	 */
	public static int daysBetween(String smdate, String bdate)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * Returns null when no rows match, and for type 0 also when only one row matches; "date" is
	 * always the day part of the last row's date.
	 */
	public JSONObject getObjectByCursor(Cursor cursor, int type, String start,
			String end) {
		JSONObject object = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		switch (type) {
		case 0:
			// Type 0 reports the rise in steps between the first and last row, with begin taken
			// from the argument.
			if (cursor.getCount() > 1) {
				cursor.moveToFirst();
				int stepP1 = cursor.getInt(1);
				cursor.moveToLast();
				String sTimeP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					 object = new JSONObject();
					object.put("date", sdf.format(sdf.parse(sTimeP2)));
					object.put("bushu", (stepP2 - stepP1));
					object.put("begin", start);
					object.put("end", sTimeP2);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;

		// Types 1 and 2 report the last row's raw step value, not a difference; with several rows,
		// begin becomes the first row's date instead of the argument.
		case 1:
			if (cursor.getCount() == 1) {
				 object = new JSONObject();
				cursor.moveToLast();
				String sTimeP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(sTimeP2)));
					object.put("bushu", stepP2);
					object.put("begin", start);
					object.put("end", sTimeP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (cursor.getCount() > 1) {
				object = new JSONObject();
				cursor.moveToFirst();
				String sTime = cursor.getString(0);
				cursor.moveToLast();
				String sTimeP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(sTimeP2)));
					object.put("bushu", stepP2);
					object.put("begin", sTime);
					object.put("end", sTimeP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			if (cursor.getCount() == 1) {
				 object = new JSONObject();
				cursor.moveToLast();
				String sTimeP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(sTimeP2)));
					object.put("bushu", stepP2);
					object.put("begin", start);
					object.put("end", sTimeP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (cursor.getCount() > 1) {
				object = new JSONObject();
				cursor.moveToFirst();
				String sTime = cursor.getString(0);
				cursor.moveToLast();
				String sTimeP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(sTimeP2)));
					object.put("bushu", stepP2);
					object.put("begin", sTime);
					object.put("end", sTimeP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		return object;
	}

}
