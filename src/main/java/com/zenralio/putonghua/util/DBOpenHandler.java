/*
 * Creates the score database on first open with eight tables, each named from
 * ConfigTest.g_arrtablename and holding an autoincrement id and an integer score. onUpgrade is
 * empty, so a version change alters no table.
 */
package com.zenralio.putonghua.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenralio.putonghua.config.ConfigTest;

/**
 * 数据库的创建 和更新 
 */
public class DBOpenHandler extends SQLiteOpenHelper{

	public DBOpenHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Uses the table names at [0][0], [1][0] to [1][4], [2][0] and [3][0]. Any other entry in
		// the name array gets no table here.
		db.execSQL("create table "+ConfigTest.g_arrtablename[0][0]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[1][0]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[1][1]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[1][2]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[1][3]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[1][4]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[2][0]+"(id integer primary key autoincrement," +
				"score integer)");
		db.execSQL("create table "+ConfigTest.g_arrtablename[3][0]+"(id integer primary key autoincrement," +
				"score integer)");
	}

	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
