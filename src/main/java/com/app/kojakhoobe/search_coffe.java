/*
 * Builds a restaurant search form and turns the user's choices into one SQL string for another
 * screen. In onCreate each filter spinner is filled, some from lookup tables in the local database
 * and some from fixed lists, and every list starts with a placeholder entry that means no filter.
 * When the search button is tapped, the listener adds one condition to a WHERE clause for each
 * choice that is not the placeholder, and for the typed name. It appends that clause to the base
 * join query in Query and passes the result to ads_result under the key "Query". The database is
 * open only while the spinners are filled, and onResume empties the name field whenever the screen
 * returns.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class search_coffe extends Activity
{
	SQLiteDatabase db;
	/**
	 * Base query shared by every search. The inner joins keep only restaurants that have a row in
	 * each joined table, so a restaurant with no feature, type, facility, cost or parking link
	 * never appears. DISTINCT merges the repeated rows these one-to-many joins produce when a
	 * restaurant has several features, types or facilities. No WHERE clause is included here; the
	 * click listener supplies it.
	 */
	String Query="SELECT  DISTINCT restaurant._id, Rname "+
			"FROM  restaurant "+
			"inner join CostType on restaurant.FK_IDCost=CostType._IDCost " +
			"inner join RestaurantFeature on restaurant._id=RestaurantFeature.FK_RID " +
			"inner join Feature on Feature._FeatureID=RestaurantFeature.FK_FeatureID " +
			"inner join RestaurantTypeList on RestaurantTypeList.FK_RID=restaurant._id " +
			"inner join restaurant_type on restaurant_type._RestaurantTypeID=RestaurantTypeList.FK_RestaurantTypeID " +
			"inner join RestaurantFacility on RestaurantFacility.FK_RID=restaurant._id " +
			"inner join Facility on Facility._FacilityID=RestaurantFacility.FK_FacilityID " +
			"inner join ParkingState on ParkingState._ParkingID=restaurant .FK_ParkingID";
	 @Override
	protected void onResume()
	{	
		// onResume also runs right after onCreate, so the name box is empty each time the form is
		// shown, not only when the user comes back to it.
		EditText Name=(EditText)findViewById(R.id.name_texta);
		Name.setText("");
		super.onResume();
	}
	 
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
	       super.onCreate( savedInstanceState );
	       setContentView(R.layout.adsearch_coffe);
	       
	       // One font loaded from the app's assets is applied to every label here and to the name
	       // box further down.
	       final Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
	
	       TextView text10=(TextView)findViewById(R.id.textView10a);
	       TextView text12=(TextView)findViewById(R.id.textView12a);
	       TextView text14=(TextView)findViewById(R.id.textView14a);
	       
	       TextView text1=(TextView)findViewById(R.id.textView1a);
	       TextView text2=(TextView)findViewById(R.id.textView2a);
	       TextView text3=(TextView)findViewById(R.id.textView3a);
	       TextView text4=(TextView)findViewById(R.id.textView4a);
	       TextView text5=(TextView)findViewById(R.id.textView5a);
	       TextView text6=(TextView)findViewById(R.id.textView6a);
	       TextView text11=(TextView)findViewById(R.id.textView9a);
	       
	
	       text1.setTypeface(type);text2.setTypeface(type);text3.setTypeface(type);text4.setTypeface(type);text5.setTypeface(type);
	       text6.setTypeface(type);text10.setTypeface(type);
	       text11.setTypeface(type);text12.setTypeface(type);text14.setTypeface(type);
	
	       
	       
	       Spinner Facility=(Spinner)findViewById(R.id.facility_spinnera);
	       // This handle is used only to fill the lookup spinners and is closed once the parking
	       // list is built.
	       db=this.openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
	       Cursor c=db.rawQuery("SELECT comment FROM Facility where FacilityKind=1",null);
	       ArrayList<String> sc= new ArrayList<String>();
	       // Position 0 of every spinner holds this placeholder, and the click listener reads it
	       // as no filter.
	       sc.add("مهم نیست");c.moveToFirst();
	       // Facility rows whose comment is exactly "-" are not offered as choices.
	       do 
	       {if(!(c.getString(c.getColumnIndex("comment")).compareTo("-")==0))sc.add(c.getString(c.getColumnIndex("comment")));}while(c.moveToNext());
	       ArrayAdapter<String> aa=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc);
	       aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Facility.setAdapter(aa);
	       c.close();
	      
	       Spinner Typeres=(Spinner)findViewById(R.id.type_spinnera);
	       // Only type rows with TypeKind 1 are listed, and the chosen text is later compared with
	       // restaurant_type.TypeComment.
	       Cursor c1=db.rawQuery("SELECT TypeComment FROM restaurant_type where TypeKind=1",null);
	       ArrayList<String> sc1= new ArrayList<String>();
	       sc1.add("مهم نیست");c1.moveToFirst();
	       do 
	       {sc1.add(c1.getString(c1.getColumnIndex("TypeComment")));}while(c1.moveToNext());
	       ArrayAdapter<String> aa1=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc1);
	       aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Typeres.setAdapter(aa1);
	       c1.close();
	       
	       Spinner Costres=(Spinner)findViewById(R.id.cost_spinnera);
	       Cursor c2=db.rawQuery("SELECT CostComment FROM CostType",null);
	       ArrayList<String> sc2= new ArrayList<String>();
	       sc2.add("مهم نیست");c2.moveToFirst();
	       do 
	       {sc2.add(c2.getString(c2.getColumnIndex("CostComment")));}while(c2.moveToNext());
	       ArrayAdapter<String> aa2=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc2);
	       aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Costres.setAdapter(aa2);
	       c2.close();
	      
	       Spinner Feature=(Spinner)findViewById(R.id.Feature_spinnera);
	       Cursor c3=db.rawQuery("select comment from Feature where FeatureKind=1",null);
	       ArrayList<String> sc3= new ArrayList<String>();
	       sc3.add("مهم نیست");c3.moveToFirst();
	       do 
	       {sc3.add(c3.getString(c3.getColumnIndex("comment")));}while(c3.moveToNext());
	       ArrayAdapter<String> aa3=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc3);
	       aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Feature.setAdapter(aa3);
	       c3.close();
	       
	       // Street choices are fixed labels rather than database values; the listener matches the
	       // chosen label as a substring of the address column.
	       Spinner Street=(Spinner)findViewById(R.id.street_spinnera);
	       ArrayList<String> sc33= new ArrayList<String>();
	       sc33.add("مهم نیست");
	       sc33.add("احمد آباد");
	       sc33.add("وکیل آباد");
	       sc33.add("ملک آباد");
	       sc33.add("سجاد");
	       sc33.add("هاشمیه");
	       sc33.add("معلم");
	       sc33.add("خیام");
	       sc33.add("امام رضا");
	       sc33.add("امام خمینی");
	       sc33.add("سناباد");
	       sc33.add("طرقبه شاندیز");
	       sc33.add("مصلی");
	       sc33.add("طلاب");
	       sc33.add("دانشگاه");
	       sc33.add("دانش آموز");
	       sc33.add("دانشجو");
	       sc33.add("قاسم آباد");
	       sc33.add("پیروزی");
	       ArrayAdapter<String> aa33=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc33);
	       aa33.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Street.setAdapter(aa33);
	       
	       // The capacity, reserve and POS spinners each offer only the placeholder and one other
	       // entry, so choosing that entry adds a fixed flag test and the label text itself never
	       // reaches the SQL.
	       Spinner Cstate=(Spinner)findViewById(R.id.capacitystate_spinnera);
	       ArrayList<String> sc4= new ArrayList<String>();
	       sc4.add("مهم نیست");
	       sc4.add("داشته باشد");
	       ArrayAdapter<String> aa6=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc4);
	       aa6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Cstate.setAdapter(aa6);
	      
	       Spinner Parking=(Spinner)findViewById(R.id.parking_spinnera);
	       Cursor c7=db.rawQuery("select comment from ParkingState",null);
	       ArrayList<String> sc7= new ArrayList<String>();
	       sc7.add("مهم نیست");c7.moveToFirst();
	       do 
	       {sc7.add(c7.getString(c7.getColumnIndex("comment")));}while(c7.moveToNext());
	       ArrayAdapter<String> aa7=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc7);
	       aa7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Parking.setAdapter(aa7);
	       c7.close();
	       // This is the last use of the database in this screen; the search itself runs in
	       // ads_result on the SQL string passed to it.
	       db.close();
	      
	       
	       Spinner Reserve=(Spinner)findViewById(R.id.reserv_spinnera);
	       ArrayList<String> sc9= new ArrayList<String>();
	       sc9.add("مهم نیست");
	       sc9.add("داشته باشد");
	       ArrayAdapter<String> aa9=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc9);
	       aa9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       Reserve.setAdapter(aa9);
	     
	       Spinner POS=(Spinner)findViewById(R.id.POS_spinnera);
	       // The POS spinner shows the same two-entry list as the reserve spinner, through an
	       // adapter of its own.
	       ArrayAdapter<String> aa11=new ArrayAdapter<String>(this,R.layout.custom_spinner,sc9);
	       aa11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	       POS.setAdapter(aa11);
	       

	       // Declared final so the click listener can read it; onResume looks up the same view by
	       // its id.
	       final EditText Name=(EditText)findViewById(R.id.name_texta);
	       Name.setTypeface(type);
	      
	       Button  Dosearch=(Button)findViewById(R.id.dosearcha);
	       
	       Dosearch.setOnClickListener(new Button.OnClickListener() 
	       {
	    	   public void onClick(View v) 
	    	   {
	    		   
	    		   // The clause opens a parenthesis that is closed when the order by is appended,
	    		   // and each active filter adds one AND condition. Example: the name Ali's with
	    		   // cost choice X gives " where (restaurant.kind=1  and Rname LIKE '%Ali''s%' and
	    		   // CostType.CostComment='X') order by Rname".
	    		   String Where=" where (restaurant.kind=1 ";
	    		   		
	    		   // quotes in the typed name are doubled so they stay inside the SQL literal
	    		   if(Name.getText().toString().trim().length()>0)Where+=" and Rname LIKE '%"+Name.getText().toString().replace("'","''")+"%'";
	    		   // The != test compares references. It still detects the placeholder because
	    		   // every list adds the same string literal, which Java interns to a single
	    		   // object, so any other entry counts as a chosen filter.
	    		   if(Typeres.getSelectedItem().toString()!="مهم نیست")Where+=" and restaurant_type.TypeComment='"+Typeres.getSelectedItem().toString()+"'";
	    		   if(Costres.getSelectedItem().toString()!="مهم نیست")Where+=" and CostType.CostComment='"+Costres.getSelectedItem().toString()+"'";
	    		   if(Feature.getSelectedItem().toString()!="مهم نیست")Where+=" and Feature.comment='"+Feature.getSelectedItem().toString()+"'";
	    		   if(Facility.getSelectedItem().toString()!="مهم نیست")Where+=" and Facility.comment='"+Facility.getSelectedItem().toString()+"'";
	    		   // The street label is matched anywhere inside the address text.
	    		   if(Street.getSelectedItem().toString()!="مهم نیست")Where+=" and address like '%"+Street.getSelectedItem().toString()+"%'";
	    		   if(Cstate.getSelectedItem().toString()!="مهم نیست")Where+=" and restaurant.CapacityStateValue=1";
	    		   if(Parking.getSelectedItem().toString()!="مهم نیست")Where+=" and ParkingState.comment='"+Parking.getSelectedItem().toString()+"'";
	    		   if(Reserve.getSelectedItem().toString()!="مهم نیست")Where+=" and restaurant.tel_reserve=1";
	    		   if(POS.getSelectedItem().toString()!="مهم نیست")Where+=" and restaurant.e_pay=1";
	    		   
	    		   
	    		   // Closing the parenthesis here keeps all the AND conditions inside the clause
	    		   // that began with restaurant.kind=1, and the results are sorted by name.
	    		   String Query1=Query+Where+") order by Rname";
	    		   Intent info = new Intent(search_coffe.this,ads_result.class);
				   info.putExtra("Query", Query1);
				   startActivity(info);
	    	   }
	       });
	}
}
