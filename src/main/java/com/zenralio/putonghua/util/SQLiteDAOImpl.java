/*
 * Reads and writes score rows in the tables that DBOpenHandler creates, in test.db at version 1.
 * Each method opens the database, runs one statement with the table name joined into the SQL and
 * the values bound as arguments, then closes the cursor and database before returning. No
 * connection is kept between calls.
 */
package com.zenralio.putonghua.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDAOImpl   {
	private DBOpenHandler dbOpenHandler;
	public SQLiteDAOImpl(Context context) {
		// The name and version given here decide which file DBOpenHandler opens and whether its
		// onCreate runs.
		dbOpenHandler = new DBOpenHandler(context, "test.db", null, 1);
	}
	public void delete(Integer id,String tablename) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		db.execSQL("delete from "+tablename+" where id=?", new Object[]{id.toString() });
		db.close();
	}
	/**
	 * Returns null when no row has the given id.
	 */
	public TScore find(Integer id,String tablename) {
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+tablename+" where id=?", new String[]{id.toString()});
		TScore score = null ;
		if (cursor.moveToFirst()) {
			score = new TScore();
			score.setId(cursor.getInt(cursor.getColumnIndex("id")));
			score.setScore(cursor.getInt(cursor.getColumnIndex("score")));
		}
		cursor.close();
		db.close();
		return score;
	}
	/**
	 * Returns an empty list when the table has no rows.
	 */
	public List<TScore> findAll(String tablename) {
		List<TScore> scores = new  ArrayList<TScore>();
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from "+tablename, null);
		while (cursor.moveToNext()) {
			TScore score = new TScore();
			score.setId(cursor.getInt(cursor.getColumnIndex("id")));
			score.setScore(cursor.getInt(cursor.getColumnIndex("score")));
			
			scores.add(score);
		}
		cursor.close();
		db.close();
		return scores;
	}
	public long getCount(String tablename) {
		SQLiteDatabase db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from "+tablename, null);
		// count(*) always yields exactly one row, so reading column 0 without checking moveToFirst
		// is sound.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		db.close();
		return count;
	}
	public void save(TScore score,String tablename) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// id is left out so SQLite assigns the next autoincrement value.
		db.execSQL("insert into "+tablename+" (score) values(?)", 
				new Object[]{score.getScore()});
		db.close();
	}
	public void update(TScore score,String tablename) {
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		// When no row matches the id, the statement changes nothing and raises no error.
		db.execSQL("update "+tablename+" set score=? where id=?", 
				new Object[]{score.getScore(),score.getId()});
		db.close();
	}
}
