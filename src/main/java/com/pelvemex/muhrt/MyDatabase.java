/*
 * Reads and updates an SQLite database shipped as an asset through SQLiteAssetHelper: table data
 * holds categories and table dataparts holds items tied to a category by dataid, each with an
 * isbookmarked flag. The three query methods each run a raw select, walk the cursor from the first
 * row to past the last, and map columns onto Category or Joke objects. toggleBookmarked flips a
 * Joke's flag in memory and writes it back by _id. Numeric columns are read as strings and parsed
 * with Integer.parseInt, so a non-numeric value throws NumberFormatException.
 */
package com.pelvemex.muhrt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.Category;
import com.common.Joke;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
 private static final String DATABASE_NAME = "wishing_sms_DB.db";
 private static final int DATABASE_VERSION = 1;

 public static final String TABLE_DATA = "data";
 public static final String ID = "_id";
 public static final String CATEGORY_TYPE_ID = "categorytypeid";
 public static final String PARENT_CATEGORY_ID = "parentcategoryid";
 public static final String TYPE_NAME = "typename";
 public static final String CATEGORY_NAME = "categoryname";
 public static final String CATEGORY_ID = "categoryid";

 public static final String TABLE_DATAPARTS = "dataparts";
 public static final String DATA_ID = "dataid";
 public static final String TITLE = "title";
 public static final String CONTENT = "content";
 public static final String IS_BOOKMARKED = "isbookmarked";

 //constructor
 public MyDatabase(Context context) {
  // Version 1 with a null cursor factory, so the default cursor is used.
  super(context, DATABASE_NAME, null, DATABASE_VERSION);
  
 }

 /**
  * Function to return a list of all the categories in the database <br>
  * as Category objects
  */
 public ArrayList<Category> getCategories() {
  ArrayList<Category> categories_list = new ArrayList<Category>();
  // Select All Query
  String selectQuery = "select * from data";

  SQLiteDatabase db = this.getReadableDatabase();
  Cursor cursor = db.rawQuery(selectQuery, null);

  // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is skipped
  // and an empty list is returned.
  cursor.moveToFirst();
  while (!cursor.isAfterLast()) {
   Category cat = new Category();
   
   // A category's id comes from the categoryid column and its name from title; the _id column of
   // data is not read.
   cat.category_id = Integer.parseInt(cursor.getString(cursor
     .getColumnIndex(CATEGORY_ID)));
   cat.title = cursor.getString(cursor.getColumnIndex(TITLE));
  

   categories_list.add(cat);
   cursor.moveToNext();
  }
  cursor.close();

  return categories_list;
 }

 /**
  * Return all the jokes belonging to the given category id
  */
 public ArrayList<Joke> getJokes(int id) {
  ArrayList<Joke> datas_list = new ArrayList<Joke>();
  // The category id is matched against dataid, so getJokes(7) selects every part whose dataid is
  // 7.
  String selectQuery = "select * from dataparts where dataid = " + id;

  SQLiteDatabase db = this.getReadableDatabase();
  Cursor cursor = db.rawQuery(selectQuery, null);

  cursor.moveToFirst();
  while (!cursor.isAfterLast()) {
   Joke data = new Joke();
   data.id = Integer
     .parseInt(cursor.getString(cursor.getColumnIndex(ID)));
   data.dataid = Integer.parseInt(cursor.getString(cursor
     .getColumnIndex(DATA_ID)));
   data.content = cursor.getString(cursor.getColumnIndex(CONTENT));
   
   int bookmark = Integer.parseInt(cursor.getString(cursor
     .getColumnIndex(IS_BOOKMARKED)));
   // Only the value 1 counts as bookmarked; 0 or any other number gives false.
   data.isBookmarked = bookmark == 1 ? true : false;

   datas_list.add(data);
   cursor.moveToNext();
  }
  cursor.close();

  return datas_list;
 }

 /**
  * Return a list of all the bookmarked jokes
  * 
  * @return ArrayList
  */
 public ArrayList<Joke> getBookmarked() {
  ArrayList<Joke> datas_list = new ArrayList<Joke>();

  // Spans every category, returning each part whose flag is 1.
  String selectQuery = "select * from dataparts where "+IS_BOOKMARKED +" = 1";

  SQLiteDatabase db = this.getReadableDatabase();
  Cursor cursor = db.rawQuery(selectQuery, null);

  cursor.moveToFirst();
  while (!cursor.isAfterLast()) {
   Joke data = new Joke();
   data.id = Integer
     .parseInt(cursor.getString(cursor.getColumnIndex(ID)));
   data.dataid = Integer.parseInt(cursor.getString(cursor
     .getColumnIndex(DATA_ID)));
   data.content = cursor.getString(cursor.getColumnIndex(CONTENT));
   
   int bookmark = Integer.parseInt(cursor.getString(cursor
     .getColumnIndex(IS_BOOKMARKED)));
   data.isBookmarked = bookmark == 1 ? true : false;

   datas_list.add(data);
   cursor.moveToNext();
  }
  cursor.close();

  return datas_list;
 }

 /**
  * Function to toggle the bookmarked value of the given Joke
  * 
  * @param data the joke to toggle
  */
 public void toggleBookmarked(Joke data) {
  SQLiteDatabase db = this.getWritableDatabase();

  ContentValues values = new ContentValues();
  // Flips the caller's own object first, so a list holding it shows the new state without a
  // reload.
  data.isBookmarked = !data.isBookmarked;
  // A Boolean in ContentValues is stored by SQLite as 1 or 0, which keeps it matching the "= 1"
  // filter in getBookmarked.
  values.put(IS_BOOKMARKED, data.isBookmarked);

  // updating row
  db.update(TABLE_DATAPARTS, values, ID+" = ? ",
    new String[] { Integer.toString(data.id) });

 }

 
}
