/*
 * Stores homework in SQLite through the shared DatabaseHelper: questions go into the homework
 * table tagged with a time id, their options into option, and each user's answers into answer,
 * keyed by question id and user id. saveHomeworks and queryHomeworks write and read a set of
 * questions, while the two saveAnswer overloads and the query methods handle answers. Each row
 * gets a random UUID primary key, and questions and answers are replaced by deleting old rows
 * before inserting. Most failures are caught and printed rather than thrown, so callers see
 * missing rows or empty lists instead of errors.
 */
package com.welvatra.answeringsystem.homework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvatra.answeringsystem.db.DatabaseHelper;
import com.welvatra.answeringsystem.homework.bean.AnswerBean;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HomeworkDb {
	 private DatabaseHelper dbOpenHelper;
		public HomeworkDb(Context context) { /**构造函数**/
			dbOpenHelper = DatabaseHelper.getInstance(context);
		}
		
		/**
		 * Must run before the question's options are saved, since its delete on option would
		 * otherwise remove them.
		 */
		public void saveHomeworkQuestion(HomeworkBean homeworkBean,String timeId){
				try {
					SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
					// Deleting by questionId first keeps one homework row per question, and one set
					// of option rows, when the same question is saved again.
					db.delete("homework", "questionId=?", new String[] {homeworkBean.getQuestionId()});
					db.delete("option", "questionIdFK=?", new String[] {homeworkBean.getQuestionId()});
					// A 36-character UUID string minus its four dashes gives a 32-character hex
					// key.
					String primaryKey=UUID.randomUUID().toString().replace("-", "");
					String sql = "insert into homework(primaryKey , questionId , timeFk , content , questionType , title) values(?,?,?,?,?,?)";
					db.execSQL(sql, new Object[]{primaryKey, homeworkBean.getQuestionId(),timeId,homeworkBean.getContent(),homeworkBean.getQuestionType(),homeworkBean.getTitle()});
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		/**
		 * Each option is inserted in its own transaction; an exception is printed and leaves only
		 * that option unsaved.
		 */
		private void saveHomeworkOption(SubjectOptionBean optionBean,String currentQuetionId){
			try {
				SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
				db.beginTransaction();
				String primaryKey=UUID.randomUUID().toString().replace("-", "");
				String sql = "insert into option(primaryKey , questionIdFK , content , key) values(?,?,?,?)";
				db.execSQL(sql, new Object[]{primaryKey, currentQuetionId, optionBean.getContent(), optionBean.getKey()});
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
		/**
		 * questionOption must be non-null for every bean, since it is iterated directly. Options
		 * are saved after their question so that the question's delete of old options runs first.
		 */
		public void saveHomeworks(List<HomeworkBean> homeworkBeans,String timeId){
			for (HomeworkBean homeworkBean : homeworkBeans) {
				//保存题目
				saveHomeworkQuestion(homeworkBean,timeId);
				//保存答题选项
				List<SubjectOptionBean> optionList=homeworkBean.getQuestionOption();
				for (SubjectOptionBean subjectOptionBean : optionList) {
					saveHomeworkOption(subjectOptionBean,homeworkBean.getQuestionId());
				}
			}
		}
		/**
		 * Replaces the user's rows with one per option in state "1": with options A, B and C in
		 * states "1", "0" and "1", rows A and C are stored, and no selection stores no rows.
		 */
		public void saveAnswer(String currentQuetionId,List<SubjectOptionBean> subjectOptionList,String userId) {
			deleteAnswer(currentQuetionId, userId);
			for (SubjectOptionBean subjectOptionBean : subjectOptionList) {
				if ("1".equals(subjectOptionBean.getOptionState())) {
					insertAnswer(currentQuetionId, subjectOptionBean.getKey(), userId);
				}
			}
		}
		/**
		 * Always stores exactly one row, even for empty text, matching the single row the adapter
		 * looks for when restoring a typed answer.
		 */
		public void saveAnswer(String currentQuetionId,String userId,String answer){
			deleteAnswer(currentQuetionId, userId);
			insertAnswer(currentQuetionId, answer, userId);
		}
		
		/**
		 * An exception ends the transaction without marking it successful, so the delete is rolled
		 * back.
		 */
		private void deleteAnswer(String currentQuetionId,String userId){
			SQLiteDatabase sqliteDb = dbOpenHelper.getWritableDatabase();
			try {
				sqliteDb.beginTransaction();
				sqliteDb.delete("answer", "questionIdFK=? and userId=?", new String[]{currentQuetionId,userId});
				sqliteDb.setTransactionSuccessful();
				sqliteDb.endTransaction();
				
			} catch (Exception e) {
				sqliteDb.endTransaction();
				e.printStackTrace();
			}
		}
		
		/**
		 * Follows the same pattern as deleteAnswer: on an exception the insert is rolled back and
		 * the error printed.
		 */
		private void insertAnswer(String currentQuetionId,String answer,String userId){
			SQLiteDatabase sqliteDb = dbOpenHelper.getWritableDatabase();
			try {
				sqliteDb.beginTransaction();
				String primaryKey=UUID.randomUUID().toString().replace("-", "");
				String saveAnswerSql = "insert into answer(primaryKey,questionIdFK , answer,userId) values(?,?,?,?)";
				sqliteDb.execSQL(saveAnswerSql, new Object[]{primaryKey,currentQuetionId,answer,userId});
				sqliteDb.setTransactionSuccessful();
				sqliteDb.endTransaction();
			} catch (Exception e) {
				sqliteDb.endTransaction();
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns rows in cursor order and an empty list when none match; if reading throws, the
		 * rows gathered so far are returned.
		 */
		public List<AnswerBean> queryAnswer(String userId,String questionId){
			List<AnswerBean> answerList=new ArrayList<AnswerBean>();
			try {
				SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
				Cursor cursor=db.rawQuery("select * from answer where userId=? and questionIdFK=?", new String[]{userId,questionId});
				while(cursor.moveToNext()){
					AnswerBean answerBean=new AnswerBean();
					answerBean.setPrimaryKey(cursor.getString(cursor.getColumnIndex("primaryKey")));
					answerBean.setQuestionId(cursor.getString(cursor.getColumnIndex("questionIdFK")));
					answerBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
					answerBean.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					answerList.add(answerBean);
				}
				cursor.close();
				db.close();
				return answerList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return answerList;
		}
		
		/**
		 * Reads back the questions saveHomeworks stored under timeId, each with its options; the
		 * list is empty when none are stored or on error.
		 */
		public List<HomeworkBean> queryHomeworks(String timeId){
			List<HomeworkBean> homeworkList=new ArrayList<HomeworkBean>();
			try {
				SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
				Cursor cursor=db.rawQuery("select * from homework where timeFk=?", new String[]{timeId});
				while(cursor.moveToNext()){
					HomeworkBean homeworkBean=new HomeworkBean();
					homeworkBean.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
					homeworkBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					homeworkBean.setQuestionType(cursor.getString(cursor.getColumnIndex("questionType")));
					homeworkBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					List<SubjectOptionBean> optionList=new ArrayList<SubjectOptionBean>();
					// Options come back with key and content only, with no selection state;
					// answers are restored separately through queryAnswer.
					Cursor optionCursor=db.rawQuery("select * from option where questionIdFK=?", new String[]{homeworkBean.getQuestionId()});
					while(optionCursor.moveToNext()){
						SubjectOptionBean optionBean=new SubjectOptionBean();
						optionBean.setKey(optionCursor.getString(optionCursor.getColumnIndex("key")));
						optionBean.setContent(optionCursor.getString(optionCursor.getColumnIndex("content")));
						optionList.add(optionBean);
					}
					optionCursor.close();
					homeworkBean.setQuestionOption(optionList);
					homeworkList.add(homeworkBean);
				}
				cursor.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return homeworkList;
		}

		/**
		 * Works like queryAnswer but across every question stored for the user.
		 */
		public List<AnswerBean> queryAllAnswer(String userId){
			List<AnswerBean> answerList=new ArrayList<AnswerBean>();
			try {
				SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
				Cursor cursor=db.rawQuery("select * from answer where userId=? ", new String[]{userId});
				while(cursor.moveToNext()){
					AnswerBean answerBean=new AnswerBean();
					answerBean.setPrimaryKey(cursor.getString(cursor.getColumnIndex("primaryKey")));
					answerBean.setQuestionId(cursor.getString(cursor.getColumnIndex("questionIdFK")));
					answerBean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
					answerBean.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					answerList.add(answerBean);
				}
				cursor.close();
				db.close();
				return answerList;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return answerList;
		}
}
