/*
 * Stores login credentials, role ids and two image URLs in the app-private "medicine_db"
 * SharedPreferences file, with one string key per value. Each setter opens a new editor and
 * commits before it returns, so a getter called right after it sees the new value. Missing
 * credentials come back as "", while missing role ids and image URLs come back as null.
 */
package com.quavalin.medicine.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefenceDb {
	/**
	 * Replaced on every setter call, so it holds only the most recent editor and carries nothing
	 * from one write to the next.
	 */
	private SharedPreferences.Editor mEditor;

	private Context mContext;
	private SharedPreferences mPreferences;

	public SharedPrefenceDb(Context context){
		mContext = context;
		// Every instance opens the same file by name, whatever Context it is given, so values
		// written through one instance are seen by all others.
		mPreferences = mContext.getSharedPreferences("medicine_db", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the "user_name" key, which setUsetName writes, and returns "" when it was never set.
	 */
	public String getUserName(String UserName){
		return mPreferences.getString("user_name", "");
	}

	public void setUsetName(String UserName){
		mEditor = mPreferences.edit();
		mEditor.putString("user_name", UserName);
		// commit() writes to disk synchronously on the calling thread, unlike apply().
		mEditor.commit();
	}

	public String getPassword(String password){
		return mPreferences.getString("password", "");
	}

	public void setPassword(String password){
		mEditor = mPreferences.edit();
		mEditor.putString("password", password);
		mEditor.commit();
	}

	public String getDoctorRoleid() {
		return mPreferences.getString("doctor", null);
	}
	public void setDoctorRoleid(String doctor) {
		mEditor = mPreferences.edit();
		mEditor.putString("doctor", doctor);
		mEditor.commit();
	}
	public String getPatientRoleid() {
		return mPreferences.getString("patient", null);
	}
	public void setPatientRoleid(String patient) {
		mEditor = mPreferences.edit();
		mEditor.putString("patient", patient);
		mEditor.commit();
	}
	public String getVisitorsRoleid() {
		return mPreferences.getString("visitors", null);
	}
	
	/**
	 * Reads the same keys that the per-role setters write, so getRoleid("patient") returns what
	 * setPatientRoleid last stored. Any other name, including a different letter case, returns
	 * null, and roleid must not be null because equals is called on it.
	 */
	public String getRoleid(String roleid) {
		String res = null;
		if(roleid.equals("doctor")) {
			res = mPreferences.getString("doctor", null);
		}else if(roleid.equals("patient")) {
			res = mPreferences.getString("patient", null);
		}else if(roleid.equals("visitors")) {
			res = mPreferences.getString("visitors", null);
		}
		return res;
	}

	public void setVisitorsRoleid(String visitors) {
		mEditor = mPreferences.edit();
		mEditor.putString("visitors", visitors);
		mEditor.commit();
	}

	public void setDoctorImageURL(String url){
		mEditor = mPreferences.edit();
		mEditor.putString("image_doctor_url", url);
		mEditor.commit();
	}
	
	public String getDoctorImageURL() {
		return mPreferences.getString("image_doctor_url", null);
	}
	public void setPatientImageURL(String url){
		mEditor = mPreferences.edit();
		mEditor.putString("image_patient_url", url);
		mEditor.commit();
	}
	
	public String getPatientImageURL() {
		return mPreferences.getString("image_patient_url", null);
	}
	
	
}
