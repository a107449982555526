/*
 * Shows one tab of a video course as a list, lets the user play or cache each lesson, and keeps
 * the rows in step with the stored pay value and the cache directory. The rows are rebuilt from
 * ConfigVideo's title and file-name tables in onCreateViewLazy, in onResumeLazy and after each
 * finished download. A row's download button stores a URL in mstrUrl and raises
 * downloadThreadRunning. A background DownLoadThread polls those fields and calls down_file.
 * Progress, completion and failure go through handler, which updates the round progress bar and
 * the list on the main thread.
 */
package com.zenralio.putonghua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigVideo;
import com.zenralio.putonghua.data.VideoListItem;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.widget.RoundProgressBar;
import com.zenralio.putonghua.widget.jcvideoplayer_lib.JCVideoPlayer;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class VideoSecondLayerFragment extends LazyFragment {
	public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
	public static final String INTENT_INT_POSITION = "intent_int_position";
	private String tabName;
	ListView list;	
	VideoListAdapter madapter = null;
	Context mContext = null;
	RoundProgressBar mDownloadDialog;
	RelativeLayout rl;
	/**
	 * Returns false and keeps the current context when given null; onCreateViewLazy falls back to
	 * the host activity when no context was set.
	 */
	public boolean setContext(Context context) {
		if (null == context) {
			return false;
		}
		mContext = context;
		return true;
	}
	private int mPosition;
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// A fragment that the system re-creates (rotation, restore) was not given its context.
		if (mContext == null) {
			mContext = getActivity();
		}
		// The arguments bundle must be present. mPosition from it selects the row of ConfigVideo's
		// tables that is used everywhere below.
		tabName = getArguments().getString(INTENT_STRING_TABNAME);
		mPosition = getArguments().getInt(INTENT_INT_POSITION);
		this.setContentView(R.layout.fragment_tabvideo_item);
		list = (ListView)findViewById(R.id.list);
		rl = (RelativeLayout) findViewById(R.id.rl_progress);
		mDownloadDialog = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		View headView;
		if(mPosition==0)
		  headView = LayoutInflater.from(mContext).inflate(R.layout.view_video_listheader_1, null, true);
		else
		  headView = LayoutInflater.from(mContext).inflate(R.layout.view_video_listheader_2, null, true);
		// The header is added as not selectable and occupies list position 0, so item positions in
		// the click listener are one higher than adapter indices.
		list.addHeaderView(headView,null, false);
			
		
		if(madapter==null)
		{
			madapter = new VideoListAdapter(mContext);
		}
		list.setAdapter(madapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
            {
				// Positions 1 and 2 are the first two lessons after the header shift, and they
				// play without a check. From position 3 on, the current tab's pay value must equal
				// 9, or the pay screen opens instead.
				if(position>2)
				{
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					int pay;
					if(ConfigVideo.g_VideoTabIndex==0)
					  pay = sp.getInt("chongguanjiqiaopay", 0);
					else
					  pay = sp.getInt("yuyinzhishipay", 0);
					
					if(9!=pay){
						startActivity(new Intent((TabMainActivity)mContext, ActivityPay.class));
						return;
					}
					
				}
				
				 // Converts the list position back to a data index; for example, tapping the first
				 // lesson gives position 1 and sub-index 0.
				 ConfigVideo.g_VideoSubIndex = position-1;
				 
			     String path = null;
			     String strVideo = ConfigVideo.g_video_arrList[mPosition][ConfigVideo.g_VideoSubIndex];

			    String prefix = (ConfigVideo.g_VideoTabIndex == 0) ?"chongguanjiqiao":"yuyinzhishi";
	         	 // The cache name is the cache directory plus the tab prefix plus the table's file
	         	 // name, which is the name down_file gives a finished download.
	         	 String filename = Config.g_strCachePath + prefix+ ConfigVideo.g_arrVideoUrl[mPosition][ConfigVideo.g_VideoSubIndex];
	         	 File file = new File(filename);
	         	 // play the cached copy if present, otherwise stream from the server
	         	 if(file.exists())
	         	    path = filename;
	         	 else
	         	 {
			         if(ConfigVideo.g_VideoTabIndex == 0)
			        	path = Config.HOST+"video/"+"chongguanjiqiao/"+ConfigVideo.g_arrVideoUrl[mPosition][ConfigVideo.g_VideoSubIndex];
		         
			         else
			        	path = Config.HOST+"video/"+"yuyinzhishi/"+ConfigVideo.g_arrVideoUrl[mPosition][ConfigVideo.g_VideoSubIndex];
	         	 }
		         
	         	// Hands the local path or server URL, a fixed thumbnail address and the lesson
	         	// title to the full-screen player.
	         	JCVideoPlayer.toFullscreenActivity(mContext, path,
		        		 "http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640",strVideo);
		       
			   return ;	
            }
		});
			
		 // The tab's stored pay value, 0 when never set, is copied into every row so getView can
		 // choose the label and whether the download button shows.
		 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 int pay;
		 if(mPosition==0)
		   pay = sp.getInt("chongguanjiqiaopay", 0);
		 else
		   pay = sp.getInt("yuyinzhishipay", 0);
		 
		 List<VideoListItem> items = new ArrayList<VideoListItem>();
		 for (int i = 0; i < ConfigVideo.g_video_arrList[mPosition].length; i++) 
		 {
			VideoListItem item = new VideoListItem();
			item.mContent = ConfigVideo.g_video_arrList[mPosition][i];
			item.mOpen=pay;
			 String prefix = (mPosition == 0) ?"chongguanjiqiao":"yuyinzhishi";
             String filename = Config.g_strCachePath + prefix+ConfigVideo.g_arrVideoUrl[mPosition][i];
            if ((new File(filename)).exists()){
			    item.mbHaveCache=true;}
		 else 
			item.mbHaveCache=false;
			items.add(item);
		 }
			
		 madapter.setData(items);
	
		// 视图重建时(onDestroyViewLazy 已停下旧线程)用新的下载线程
		m_bdownloadrun = true;
		// m_bdownloadrun is raised first because run exits as soon as it reads false. Assigning a
		// new thread makes any older one, which compares itself with downloadthread, leave its
		// loop.
		downloadthread = new DownLoadThread();
		downloadthread.start();
	}

	@Override
	protected void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Drops queued progress updates and clears m_bdownloadrun so the polling thread ends its
		// loop; a transfer already inside down_file still runs to its end.
		handler.removeMessages(1);
		m_bdownloadrun = false;
		

	}

	/**
	 * Same row layout as the standalone video list adapter, extended with a per-row download
	 * button that feeds the background download thread.
	 */
	class VideoListAdapter extends BaseAdapter {
		private ArrayList<VideoListItem> mListMessages = new ArrayList<VideoListItem>();
		private Context mContext = null;
		private LayoutInflater inflater;

		public VideoListAdapter(Context context) {
			mContext = context;

			inflater = LayoutInflater.from(mContext);
		};

		@Override
		public int getViewTypeCount() {

			return 1;

		}

		public void setData(List<VideoListItem> items) {
			Log.d("VLog", "setData(List<MessageItem> items) 0");
			if ((null == items) || (items.size() == 0)) {
				return;
			}
			Log.d("VLog", "setData(List<MessageItem> items) 1");
			mListMessages.clear();

			mListMessages.addAll(items);
			notifyDataSetChanged();

		}

		public void clear() {

			mListMessages.clear();

		}

		@Override
		public int getCount() {
			return mListMessages.size();
		}

		@Override
		public Object getItem(int i) {
			return mListMessages.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.list_item_video, parent,false);

			viewHolder holder = new viewHolder();

			holder.img = (ImageView) view.findViewById(R.id.ItemImageLeft);

			holder.info = (TextView) view.findViewById(R.id.ItemTitle);

			holder.tv_score = (TextView) view.findViewById(R.id.ItemTvRight);
			holder.btn_download = (ImageButton) view.findViewById(R.id.btn_download);
			// The listener captures the adapter position, which has no header offset, so it
			// indexes ConfigVideo.g_arrVideoUrl directly.
			if(holder.btn_download!=null)
			holder.btn_download.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					 // Only one download at a time: while downloadThreadRunning is set, further
					 // taps just show a toast.
					 if(downloadThreadRunning )
					 {
					      Toast.makeText(mContext, "有文件正在下载", Toast.LENGTH_SHORT).show();	
					 }
					 else
					 {
						// skip the download if the file is already cached
						 String prefix = (ConfigVideo.g_VideoTabIndex == 0) ?"chongguanjiqiao":"yuyinzhishi";
						 String file = Config.g_strCachePath + prefix
								+ConfigVideo.g_arrVideoUrl[mPosition][position];
						 if(new File(file).exists())
				         {
			    	        Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT).show();
				         }
						 else
						 {
				             // The progress overlay is shown and reset before the request is
				             // published. Setting downloadThreadRunning last lets the polling
				             // thread pick up mstrUrl on its next pass, within about 100 ms.
				             rl.setVisibility(View.VISIBLE);
							 mDownloadDialog.setProgress(0);		
     						
					         String str;
					         if(ConfigVideo.g_VideoTabIndex==0)
					            str = "video/chongguanjiqiao/";
					         else
					            str = "video/yuyinzhishi/";
					             mstrUrl = Config.HOST+str+ConfigVideo.g_arrVideoUrl[mPosition][position];
						     downloadThreadRunning =true;
					      }
					 }
				}
			});
			
			
			
			
	    	 // The first two rows show the download button; later rows show it when mOpen is 9 and
	    	 // hide it otherwise.
	    	 if(position<=1)
			{
				holder.tv_score.setText("试听");
				holder.tv_score.setTextColor(Color.WHITE);
				holder.btn_download.setVisibility(View.VISIBLE);
		    }
			else
			{
				if(mListMessages.get(position).mOpen==9)
				{
					holder.tv_score.setText("进入");
					holder.btn_download.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.tv_score.setText("付费激活");
					holder.btn_download.setVisibility(View.GONE);
				}
			}
	    	  
		
			holder.info.setText(mListMessages.get(position).mContent);
			
			if(mListMessages.get(position).mbHaveCache)
			{
				holder.btn_download.setImageResource(R.drawable.icon_download_blue);;
			}
			else
			{
				holder.btn_download.setImageResource(R.drawable.icon_download_gray);;
			}
			
			// A focusable button inside a row takes focus and stops the ListView's item click from
			// firing, so the button is made non-focusable.
			holder.btn_download.setFocusable(false);
			view.setTag(holder);

			return view;
		}

		class viewHolder {

			ImageView img;
			TextView info;
			TextView tv_score;
			ImageButton btn_download;
		}

	}

	/**
	 * Shared between the UI thread, which sets it from the download button, and the download
	 * thread, which clears it when a transfer ends or fails.
	 */
	boolean downloadThreadRunning =false;
	DownLoadThread downloadthread = new DownLoadThread();
	class DownLoadThread extends Thread {

		public DownLoadThread() { 
		}

		public void run() {
			// Exits when the view is destroyed or when a newer thread has been assigned to
			// downloadthread, so only the latest thread keeps serving requests.
			while (m_bdownloadrun && downloadthread == this) {
				// Idle polling: with no request pending, the thread sleeps 100 ms and checks
				// again.
				if (!downloadThreadRunning) {
					try {
						
						sleep(100);
					} catch (Exception e) {
					}
					continue;
				}

				try {
					// A request runs only when no transfer is marked in progress and mstrUrl holds
					// a URL. Emptying mstrUrl afterwards keeps the same file from being fetched
					// twice.
					if (!mbDowning && (mstrUrl!=null)&& mstrUrl.length() > 0) {
						mbDowning = true;
						down_file(mstrUrl, Config.g_strCachePath);
						mstrUrl = "";
					}
				} catch (ClientProtocolException e) {
					mbDowning = false;
					e.printStackTrace();
					downloadFailed();
				} catch (IOException e) {
					e.printStackTrace();
					mbDowning = false;
					downloadFailed();
				}
			}
		}
	}

	// 下载失败: 不再重试这个地址, 由界面收起进度并提示
	private void downloadFailed() {
		// Clearing downloadThreadRunning returns the thread to idle polling. The message goes
		// through handler because the overlay and toast must be touched on the main thread.
		mstrUrl = "";
		downloadThreadRunning = false;
		Message msg = new Message();
		msg.what = -1;
		msg.getData().putString("error", "文件下载失败");
		handler.sendMessage(msg);
	}

	int downLoadFileSize;
	int fileSize;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Cases 0 and 1 turn the byte counts into a percentage; for example, 256000 of 1024000
		// bytes gives 25. Case 2 hides the overlay, shows a toast and rebuilds the rows so the new
		// cache icon shows. Case -1 hides the overlay and shows the error text.
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
				case 1:
					if (downLoadFileSize < 0 || fileSize < 0 ) {
						return;
					}
					mDownloadDialog
							.setProgress((int) ((double) downLoadFileSize * 100.0 / (double) fileSize));
					break;
				case 2:
					if (!m_bActive)
						return;
					rl .setVisibility(View.INVISIBLE);
					mbDowning = false;
					Toast.makeText(mContext,"文件下载完成", Toast.LENGTH_SHORT).show();
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				    int pay;
				    if(mPosition==0)
				       pay = sp.getInt("chongguanjiqiaopay", 0);
				    else
				       pay = sp.getInt("yuyinzhishipay", 0);
					List<VideoListItem> items = new ArrayList<VideoListItem>();
					for (int i = 0; i < ConfigVideo.g_video_arrList[mPosition].length; i++) 
					{
						VideoListItem item = new VideoListItem();
						item.mContent = ConfigVideo.g_video_arrList[mPosition][i];
						item.mOpen=pay;
						String prefix = (mPosition == 0) ?"chongguanjiqiao":"yuyinzhishi";
			             String filename = Config.g_strCachePath + prefix+ConfigVideo.g_arrVideoUrl[mPosition][i];
						File f=new File(filename);
			            if (f.exists()){
						   item.mbHaveCache=true;
						}
			            else 
						   item.mbHaveCache=false;
							items.add(item);
						madapter.setData(items);
						madapter.notifyDataSetChanged();
					}
					

					break;

				case -1:
					mbDowning = false;
					rl.setVisibility(View.INVISIBLE);
					Toast.makeText(mContext, msg.getData().getString("error"), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			super.handleMessage(msg);
		}

	};

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * Flags shared by the UI thread and the download thread. m_bdownloadrun keeps the thread loop
	 * alive, mbDowning marks a transfer in progress, and mstrUrl holds the pending request, empty
	 * or null when none is pending.
	 */
	boolean m_bActive = true;
	boolean m_bdownloadrun = true;
	boolean mbDowning = false;
	String mstrUrl = null;

	/**
	 * Streams the URL into a temporary file named from its last path segment plus a suffix, then
	 * renames it into the cache under the tab prefix. A partly written file therefore never
	 * carries the name that the list and player look for.
	 */
	public void down_file(String url, String strPath) throws IOException {
		String filename = url.substring(url.lastIndexOf("/") + 1);
		URL myURL = new URL(url);

		URLConnection conn = myURL.openConnection();

		conn.connect();

		InputStream is = conn.getInputStream();

		fileSize = conn.getContentLength();
		// A missing or zero Content-Length is rejected because the progress percentage divides by
		// fileSize.
		if (fileSize <= 0)

			throw new IOException("无法获知文件大小 ");

		if (is == null) {

			throw new RuntimeException("stream is null");
		}
		String strFileTmp = strPath + filename + "_tmp";
		File f=new File(strFileTmp);
		if(f.exists())
			f.delete();
        String prefix;
        if(ConfigVideo.g_VideoTabIndex==0)
           prefix = "chongguanjiqiao";
        else
           prefix = "yuyinzhishi"; 
        // The prefix comes from ConfigVideo.g_VideoTabIndex. The resulting name matches the list's
        // lookup only while that index and mPosition pick the same prefix.
        String strFile = strPath + prefix+ filename;
        
		FileOutputStream fos = new FileOutputStream(strFileTmp);
		
		byte buf[] = new byte[1024];

		downLoadFileSize = 0;

		sendMsg(0);

		while (true) {
			int numread = is.read(buf);

			if (numread == -1) {

				break;
			}

			fos.write(buf, 0, numread);

			downLoadFileSize += numread;

			// A message is posted after every read of up to 1024 bytes, each one reporting the
			// running total through downLoadFileSize.
			sendMsg(1);
		}
		fos.close();
		f = new File(strFileTmp);
		File f2=new File(strFile);
		if(f.renameTo(f2))
            sendMsg(2);
		try {

			is.close();

		} catch (Exception ex) {

			Log.e("tag", "error: " + ex.getMessage(), ex);

		}
		downloadThreadRunning =false;

	}

	/**
	 * Rebuilds the rows each time the fragment resumes, so a pay value changed on the pay screen,
	 * or a file cached in the meantime, shows up on return.
	 */
	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 int pay;
		 if(mPosition==0)
		   pay = sp.getInt("chongguanjiqiaopay", 0);
		 else
		   pay = sp.getInt("yuyinzhishipay", 0);
		 
		 List<VideoListItem> items = new ArrayList<VideoListItem>();
		 for (int i = 0; i < ConfigVideo.g_video_arrList[mPosition].length; i++) 
		 {
			VideoListItem item = new VideoListItem();
			item.mContent = ConfigVideo.g_video_arrList[mPosition][i];
			item.mOpen=pay;
			 String prefix = (mPosition == 0) ?"chongguanjiqiao":"yuyinzhishi";
			 String filename = Config.g_strCachePath + prefix+ ConfigVideo.g_arrVideoUrl[mPosition][i];
		        File file = new File(filename);
     	 
			   if (file.exists()){
				   item.mbHaveCache = true;
			   }
			   else
			   {
				   item.mbHaveCache = false;
			   }
			   items.add(item);
		 }
			
		 madapter.setData(items);
		 madapter.notifyDataSetChanged();		
	}

	/**
	 * Scrolls back to the top whenever the fragment starts. Smooth scrolling needs API 8, so older
	 * devices jump there with setSelection.
	 */
	@Override
	protected void onFragmentStartLazy() {
		super.onFragmentStartLazy();
		if(list!=null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				list.smoothScrollToPosition(0);
			} else {
				list.setSelection(0);
			}
		}
	}

}
