/*
 * Stores licence plates with a text time in the licenceplate table of the shared palmEshop
 * database, through a static handle that init must open before any other call. isSelect reports
 * whether a plate is already stored, and find lists plates with the latest time first.
 */
package com.calvilia.maxxisscan.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilia.maxxisscan.palmeshop.bean.LicencePlate;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LicencePlateDB
 * @Description 车牌号数据库操作类
 *
 */
public class LicencePlateDB {

	static DBHelper dbHelper;
	static SQLiteDatabase db;
	Context context;
	
	public static void init(Context context){
			 dbHelper=new DBHelper(context, "palmEshop", 4);
			 db =dbHelper.getWritableDatabase(); 
	}
	public static void insert(LicencePlate lp){
		
		db.execSQL("insert into licenceplate (LicencePlateName,time) values(?,?)", new Object[]{lp.getLicencePlateName(),lp.getAddDate()});
	}
	
	/**
	 * Matches on the plate text, not on the id, so every row holding that plate is removed.
	 */
	public static void deleteById(String LicencePlateName){
		db.execSQL("delete from licenceplate where LicencePlateName=?", new Object[]{LicencePlateName});
	}

	public static void delete(){
		db.execSQL("delete from licenceplate ");
	}
	public static List<LicencePlate> find(){
		// time is a varchar, so the descending sort compares strings. This matches chronological
		// order only for fixed-width formats such as year-month-day.
		Cursor cursor=db.rawQuery("select * from licenceplate order by time desc", null);
		List<LicencePlate> datalist=new ArrayList<LicencePlate>();
		while (cursor.moveToNext()) {
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			String LicencePlateName=cursor.getString(cursor.getColumnIndex("LicencePlateName"));
			String time=cursor.getString(cursor.getColumnIndex("time"));
			LicencePlate lp=new LicencePlate();
			lp.setLicencePlateName(LicencePlateName);
			lp.setAddDate(time);
			datalist.add(lp);
		}
		cursor.close();
		return datalist;
	}

	public static boolean isSelect(String LicencePlateName){
		boolean found=true;
		Cursor cursor=db.rawQuery("select * from licenceplate where LicencePlateName=?", new String[]{LicencePlateName});
        if(!cursor.moveToNext()){
            found=false;
		}
		cursor.close();
		return found;
   }
	
}
