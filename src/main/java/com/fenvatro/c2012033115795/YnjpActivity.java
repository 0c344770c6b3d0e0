/*
 * Runs the home screen: a gallery that advances on its own and six buttons that open other
 * screens. onCreate binds the buttons, fills the gallery, then starts a Timer whose background
 * thread sends a position every 4 seconds to a Handler on the main thread, which moves the
 * gallery. onDestroy cancels that Timer. Each button builds an Intent with a URL and, for list
 * screens, a layout id, a zhenze pattern and a textviewId tag.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Toast;

import com.fenvatro.adapter.ImageAdapter;

import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.AdManager;

public class YnjpActivity extends Activity implements View.OnClickListener{
	private Gallery gallery ;
	private Timer autoGallery;
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 31, false);
        // Must follow setContentView, because addbuttons looks the buttons up with findViewById.
        addbuttons();
        Toast.makeText(this, "可上下滑动栏目,查看更多资讯", Toast.LENGTH_LONG).show();
	    gallery = (Gallery) findViewById(R.id.gallery01);
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setSpacing(35);
        gallery.setFocusable(true);
        gallery.setFocusableInTouchMode(true);
        addbutton();
        // Created inside onCreate, so this Handler runs handleMessage on the main thread; the
        // timer thread cannot touch the gallery directly.
        Handler autoGalleryHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				switch(msg.what){

				// Selects the position sent by the timer.
				case 1:
					gallery.setSelection(msg.getData().getInt("pos"));

					break;

				default:

					break;

				}

			}

		};
		// The timer thread lives until cancel in onDestroy.
		autoGallery = new Timer();
		// Advance the gallery position every 4 seconds
		autoGallery.schedule(new TimerTask(){

        		// The first tick runs at once, after a delay of 0, and raises this to 2 before
        		// sending, so position 1 is never sent on the first pass.
        		int galleryPosition = 1;		 
			@Override
			public void run() {		 
				// The bound keeps the increment below the int maximum of 2147483647: at 1999999999
				// the test fails and the counter wraps to 0.
				if (galleryPosition < 1999999999) {
		     				galleryPosition++;	}
		     		else  {
		     				galleryPosition = 0;	}
				Message msg = new Message();		 
				Bundle data = new Bundle();		 
				data.putInt("pos", galleryPosition);		 
				msg.setData(data);		 
				msg.what = 1;		 
				autoGalleryHandler.sendMessage(msg);	}

			 },0, 4000);
	}

	@Override
	protected void onDestroy() {
		// Without this the timer thread would keep sending messages to a destroyed activity's
		// gallery.
		autoGallery.cancel();
		super.onDestroy();
	}
    
    private void addbutton() {
		
		
	}
    
    
   
   
    
    /**
     * Index order here fixes onClick's mapping: index 0 is search and indexes 1 to 5 are the other
     * entries.
     */
    private int[] buttonsIds= new int[] {R.id.btn_search,R.id.btn_11,R.id.btn_22,R.id.btn_33,R.id.btn_44,R.id.btn_55
	};
	private Button[] buttons=new Button[buttonsIds.length];
	
    public void addbuttons(){
		// If the layout lacks one of these ids, findViewById gives null and setOnClickListener
		// throws.
		for(int i=0;i<buttons.length;i++){
			buttons[i]=(Button) findViewById(buttonsIds[i]);
			buttons[i].setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		
	        // Buttons are matched by identity against the stored array, not by view id.
	        if(v==buttons[0]){
	        	// The search entry goes straight to Content_web with the trimmed, encoded text at
	        	// the end of the URL.
	        	EditText et = (EditText)findViewById(R.id.et_search);
		        // The trimmed search text is encoded and appended to the URL.
		        String trueurlString ="http://jump.sitesearch.example/"+Uri.encode(et.getText().toString().trim());
		       
		        Intent intent=new Intent();
		        intent.setClass(this,Content_web.class);
		        intent.putExtra("url", trueurlString);
	            this.startActivity(intent);
			}
		// Buttons 1 to 4 start List with a title resource id, source URL, layout and zhenze
		// pattern; textviewId runs from 0 to 4 across the five entries, and none sends 6.
		if(v==buttons[1]){
			Intent intent=new Intent();
			intent.setClass(this, List.class);
			intent.putExtra("title", R.string.gnjp);
			intent.putExtra("url", "http://areasource.example/html/GetAreaSource?id=DIV_0_DIV_5_BODY&removehref=false&removescript=true&url=http%3a%2f%2fwww.newynair.cn%2fchinajp%2f");
			intent.putExtra("XML_NUM",R.layout.list_item1);
			intent.putExtra("zhenze", "<A.*? href=\"&need;\".*?>&need;<SPAN.*?>");
			intent.putExtra("textviewId",0);
			this.startActivity(intent);
		}
		if(v==buttons[2]){
			Intent intent=new Intent();
			intent.setClass(this, List.class);
			intent.putExtra("url", "http://areasource.example/html/GetAreaSource?id=listcontent&removehref=false&removescript=true&url=http%3a%2f%2fwww.yntjjp.com.cn%2fguojijipiao%2f");
			intent.putExtra("XML_NUM", R.layout.list_item1);
			intent.putExtra("zhenze", "<A.*? href=\"&need;\".*?>&need;</A>.*?</DT>");
			intent.putExtra("title", R.string.gjjp);
			intent.putExtra("textviewId", 1);
			this.startActivity(intent);
		}
		if(v==buttons[3]){
			Intent intent=new Intent();
			intent.setClass(this, List.class);
			intent.putExtra("url", "http://areasource.example/html/GetAreaSource?id=infoboardlist&removehref=false&removescript=true&url=http%3a%2f%2fwww.newynair.cn%2fKunmingjipiao%2fkmtjjp%2f");
			intent.putExtra("XML_NUM", R.layout.list_item1);
			intent.putExtra("zhenze", "<H5.*?>.*?<A.*? href=\"&need;\".*?>&need;</A>.*?</H5>");
			intent.putExtra("title", R.string.kmtjjp);
			intent.putExtra("textviewId", 2);
			this.startActivity(intent);
		}
		if(v==buttons[4]){
			Intent intent=new Intent();
			intent.setClass(this, List.class);
			intent.putExtra("url", "http://areasource.example/html/GetAreaSource?id=TD_0_TR_1_TBODY_0_TABLE_0_TD_0_TR_0_TBODY_0_TABLE_10_BODY&removehref=false&removescript=true&url=http%3a%2f%2fwww.3629996.com%2fTicketList.asp");
			// Only this entry uses list_item3, and its pattern holds four &need; fields where the
			// others hold two.
			intent.putExtra("XML_NUM", R.layout.list_item3);
			intent.putExtra("zhenze", "<A.*? href=\"&need;\".*?>&need;</A>.*?</TD>.*?<TD.*?>&need;</TD>.*?<TD.*?>&need;</TD>");
			intent.putExtra("title", R.string.gntjjp);
			intent.putExtra("textviewId", 3);
			this.startActivity(intent);
		}
		// This entry opens Content_web directly instead of a list.
		if(v==buttons[5]){
			Intent intent=new Intent();
			intent.setClass(this, Content_web.class);
			intent.putExtra("url","http://areasource.example/html/GetAreaSource?id=DIV_1_Ticket_Special_fares&removehref=true&RemoveScript=true&url=http%3a%2f%2fwww.958piao.com%2finterflight%2findex.aspx");
			intent.putExtra("zhenze","<DIV.*?>&need;<TABLE.*?>");
			intent.putExtra("title", R.string.gjtjjp);
			intent.putExtra("textviewId",4);
			this.startActivity(intent);
		   }
	   }
		
	
    /**
     * Same back and menu handling as Tab_button4: consumes both, and Back asks before calling
     * System.exit.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("您确定退出?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						System.exit(0);					}	}
				).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();}}
				).show();
		}
			// Menu is consumed below, so the options menu is opened here by hand.
			if (keyCode == KeyEvent.KEYCODE_MENU){
			openOptionsMenu();}	
			return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);}
}
