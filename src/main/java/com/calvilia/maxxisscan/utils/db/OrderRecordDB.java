package com.calvilia.maxxisscan.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName OrderRecordDB 
 * @Description 订单记录数据库操作类
 *
 */
public class OrderRecordDB {

	/**
	 * Shared with ReceptionCarHistoryDB only by file name; each class holds its own connection.
	 */
	static DBHelper dbHelper;
	static SQLiteDatabase db;
	Context context;
	/**
	 * @Description 初始化
	 * @param @param context 
	 * @return null
	 * @throws 
	 */

	public static OrderRecordDB init(Context context) {
		// Unlike the other init methods, repeat calls reuse the existing helper and connection.
		// Always returns null.
		if (dbHelper == null) {
			dbHelper = new DBHelper(context, "palmEshop", 4);

		}
		if (db == null)
			db = dbHelper.getWritableDatabase();
		return null;
	}


	/**
	 * @Description 插入方法
	 * @param @param OrderRecordData
	 * @param @param carCode 
	 * @return void 返回类型 
	 * @throws 
	 */
	public static void insert(String OrderRecordData,String carCode){
		//判断订单数据库里是否有重复的车牌，
		List<OrderRecordDBUtil> orderRecordDBUtils=OrderRecordDB.findAll();
		// findAll lists newest first, so any older record for the same car is dropped before the
		// new one is added.
		for (int i = 0; i < orderRecordDBUtils.size(); i++) {
			// A null car code is skipped; carCode itself may be null, in which case nothing
			// matches.
			if(orderRecordDBUtils.get(i).getOrderRecor().getCar().getCarCode()!=null)
				if(orderRecordDBUtils.get(i).getOrderRecor().getCar().getCarCode().equals(carCode)){
					OrderRecordDB.deleteById(orderRecordDBUtils.get(i).getId());
				}
		}
		//判断订单数据库里是否已经达到9条
		orderRecordDBUtils=OrderRecordDB.findAll();
		if(orderRecordDBUtils.size()>=9){
			//删除列表中最早的一条数据
			OrderRecordDB.deleteById(orderRecordDBUtils.get(orderRecordDBUtils.size()-1).getId());
		}
		// Stored as given; findAll later reads it back through Utils.getBase64Object.
		db.execSQL("insert into OrderRecord (OrderRecordData) values(?)", new Object[]{OrderRecordData});
	}
	/**
	 * @Description 更新方法
	 * @param @param OrderRecordData 
	 * @return void 返回类型 
	 * @throws 
	 */
	public static void update(int id,String OrderRecordData){
//		设定更新条件
		db.execSQL("update OrderRecord set OrderRecordData=? where id=?", new Object[]{OrderRecordData,id});
	}

	/**
	 * @Description 根据ID来删除
	 * @param @param id 
	 * @return void 返回类型 
	 * @throws 
	 */
	public static void deleteById(int id){
		db.execSQL("delete from OrderRecord where id=?", new Object[]{id});
	}

	public static void delete(){                 
		db.execSQL("delete from OrderRecord");
	}
	/**
	 * @Description 获取所有数据
	 * @param @return 
	 * @return List<OrderRecordDBUtil> 返回类型 
	 * @throws 
	 */
	public static List<OrderRecordDBUtil> findAll(){
		// id descending puts the most recently inserted rows first.
		Cursor cursor=db.rawQuery("select * from OrderRecord order by id desc", null);
		List<OrderRecordDBUtil> datalist=new ArrayList<OrderRecordDBUtil>();

		while (cursor.moveToNext()) {
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			String OrderRecordData=cursor.getString(cursor.getColumnIndex("OrderRecordData"));

			// Null or empty data rows are skipped, so the list can be shorter than the table and
			// insert's count of 9 counts only readable rows.
			if(OrderRecordData!=null&&!OrderRecordData.equals("")){
				OrderRecordDBUtil orderRecordDBUtil=new OrderRecordDBUtil();
				orderRecordDBUtil.setId(id);
				// The cast assumes the stored text decodes to an OrderRecord.
				OrderRecord orderRecord=(OrderRecord)Utils.getBase64Object(OrderRecordData);
				orderRecordDBUtil.setOrderRecor(orderRecord);
				datalist.add(orderRecordDBUtil);
			}
		}
		cursor.close();
		return datalist;
	}
	
	/**
	 * @Description 根据ID来查询
	 * @param @param id
	 * @param @return 
	 * @return boolean 返回类型 
	 * @throws 
	 */
	public static boolean findById(String id){
		boolean found=true;
		Cursor cursor=db.rawQuery("select * from OrderRecord where id=?", new String[]{id});
		if(!cursor.moveToNext()){
			found=false;
		}
		cursor.close();
		return found;
	}
}
