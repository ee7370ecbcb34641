/*
 * Shows a grid of seventeen tool tiles and two floating contact buttons, and fetches a text from
 * the server to show in the ts view. onCreateView inflates the layout and then calls setView.
 * setView sets up the adapter, both buttons, the HTTP request and the tile click handler in one
 * pass, and it needs mView set first. A tile's position links MyAdapter's icon and label arrays to
 * the cases of the click switch. Positions 0 to 13 open a tool screen only when ViUtil's getvi()
 * returns one of five fixed strings, and otherwise show a purchase dialog; positions 14 to 16
 * always open WbActivity with a fixed page address.
 */
package com.vellalia.titu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.vellalia.titu.model.ConfigUtil;
import com.vellalia.titu.model.Ts;
import com.vellalia.titu.model.TsResponse;
import com.vellalia.titu.model.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TopdFragment extends Fragment {
    /**
     * Payload from the last server reply with code 200; only onSuccess writes it.
     */
    private Ts data;
    private View mView;
	private TextView ts;
	private GridView gridView2;
	private FloatingActionButton qqButton;
	private FloatingActionButton wxButton;
	/**
	 * Supplies the string that gates tiles 0 to 13. It is fetched once in setView, but getvi() is
	 * called again on every click rather than cached.
	 */
	private ViUtil viUtil;
	private ConfigUtil configUtil;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
		    // attachToRoot is false because the fragment manager adds the returned view to
		    // container itself. setView must run after this assignment because every lookup it
		    // does goes through mView.
		    mView=inflater.inflate(R.layout.topd, container, false);
		    setView();
		    return mView;

		}

	private void setView (){
		gridView2 = mView.findViewById(R.id.gridView2);
		ts = mView.findViewById(R.id.ts);
		gridView2.setAdapter(new MyAdapter());
		viUtil = ViUtil.getConfigUtil(getActivity());

		configUtil= ConfigUtil.getConfigUtil(getActivity());
		wxButton = mView.findViewById(R.id.fx);
		qqButton = mView.findViewById(R.id.flbutton);
		qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isQQ checks the installed package list. The deep link is started only when that
				// package is found; otherwise a short toast asks the user to install the client.
				if(isQQ(getActivity())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1"));
					startActivity(intent);
				}else {
					Toast.makeText(getActivity(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Opens a contact dialog with no package check or network call.
		wxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWxDialog();
			}
		});
		// The request runs asynchronously, so the grid and buttons work before any reply arrives.
		// onSuccess or onFailure runs later, after setView has returned.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// A single fixed form field is posted. The reply is expected as JSON that Gson can map
		// onto TsResponse.
		params.put("yk","想不到");
		client.post(getActivity(),"https://www.app-host.example/ap/at.php", params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// new String(byte[]) decodes the body with the platform default charset before
				// Gson parses it.
				String result = new String(bytes);
				Gson gson = new Gson();
				TsResponse response = gson.fromJson(result, TsResponse.class);
                // Code 200 stores the payload in data and shows its text in ts. Code 400 shows a
                // short error toast, but only while getActivity() is non-null, so no toast is
                // built once the fragment is detached. Any other code changes nothing.
                if (response.getCode() == 200) {
					data = response.getData();

					ts.setText(data.getTs());
                }
                else if (response.getCode() == 400 && getActivity() != null) {
                    Toast.makeText(getActivity(), "错误", Toast.LENGTH_SHORT).show();
                }
			}

			// Network and HTTP failures are ignored, so ts keeps the text it got from the layout.
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
		// position is the tapped cell's index in MyAdapter, so the same number picks the label
		// shown and the case below.
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the calculator tools open only for member levels 11, 2, 12, 31 and 10
				switch(position){

					// Cases 0 to 13 all follow one pattern: each of the five accepted strings
					// starts the same activity, and any other value falls through to showDialog.
					// For example, getvi() returning "31" at position 5 starts OiActivity, while
					// returning "3" at position 5 shows the purchase dialog.
					case 0:

						if(viUtil.getvi().equals("11")){

							Intent intent = new Intent(getActivity(),JxActivity.class);
							startActivity(intent);
						}else if(viUtil.getvi().equals("2")){
							Intent intent = new Intent(getActivity(),JxActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
							Intent intent = new Intent(getActivity(), JxActivity.class);
							startActivity(intent);
						}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),JxActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),JxActivity.class);
						startActivity(intent);
					} else{
				    	showDialog();

						}
						break;

				// Position 1, the second label, opens OfActivity under the same five-value gate.
				case 1:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OfActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OfActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OfActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OfActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OfActivity.class);
						startActivity(intent);
					}else{
						showDialog();

					}
					break;
				case 2:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),QAbActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),QAbActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), QAbActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),QAbActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),QAbActivity.class);
						startActivity(intent);
					}else{
						showDialog();

					}
					break;
				case 3:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),DbdActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),DbdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), DbdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),DbdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),DbdActivity.class);
						startActivity(intent);
					}else{
						showDialog();

					}
					break;
				case 4:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),QbdActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),QbdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), QbdActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),QbdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),QbdActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				// Position 5 is the sixth entry in names and imgResId. If either array is
				// reordered, this case opens the wrong screen.
				case 5:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OiActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OiActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OiActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OiActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OiActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				case 6:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),DcActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),DcActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), DcActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),DcActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),DcActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				case 7:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),DctActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),DctActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), DctActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),DctActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),DctActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				case 8:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),DccActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),DccActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), DccActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),DccActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),DccActivity.class);
						startActivity(intent);
					} else{
						showDialog();


					}
					break;
				case 9:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OdActivity.class);
						startActivity(intent);
					} else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OdActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OdActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OdActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				case 10:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OlActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OlActivity.class);
						startActivity(intent);


					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OlActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OlActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OlActivity.class);
						startActivity(intent);
					}else{
						showDialog();


					}
					break;
				case 11:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OgActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OgActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OgActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OgActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OgActivity.class);
						startActivity(intent);
					}
					else{
						showDialog();


					}
					break;

				// Position 12 opens OmActivity. Like every gated case, it calls getvi() once per
				// comparison until one matches.
				case 12:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OmActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OmActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OmActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OmActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OmActivity.class);
						startActivity(intent);
					}
					else{
						showDialog();


					}
					break;
				case 13:
					if(viUtil.getvi().equals("11")){
						Intent intent = new Intent(getActivity(),OhActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("2")){
						Intent intent = new Intent(getActivity(),OhActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("12")) {
						Intent intent = new Intent(getActivity(), OhActivity.class);
						startActivity(intent);
					}else if(viUtil.getvi().equals("31")){
						Intent intent = new Intent(getActivity(),OhActivity.class);
						startActivity(intent);

					}else if(viUtil.getvi().equals("10")){
						Intent intent = new Intent(getActivity(),OhActivity.class);
						startActivity(intent);
					}
					else{
						showDialog();


					}
					break;
				case 14:


							// Positions 14 to 16 skip the level check. Each one passes a fixed
							// page address to WbActivity under the extra key "lj".
							Intent intent14 = new Intent(getActivity(),WbActivity.class);
							intent14.putExtra("lj","http://www.app-host.example/index.php/Home/Sho/index");
							startActivity(intent14);

					break;
				case 15:
					Intent intent15 = new Intent(getActivity(),WbActivity.class);
					intent15.putExtra("lj","http://www.app-host.example/index.php/Home/Rj/index");
					startActivity(intent15);

					break;
				case 16:
					Intent intent16 = new Intent(getActivity(),WbActivity.class);
					intent16.putExtra("lj","http://www.app-host.example/index.php/Home/Xue/index");
					startActivity(intent16);

					break;

				// The adapter's count is 17, so it only yields positions 0 to 16; this branch does
				// nothing.
				default:
					break;
				}
				
			}
		});
		}
	/**
	 * Builds a new dialog from getActivity() on every denied tap. The positive button dismisses,
	 * shows a toast and starts CzActivity; the negative button only dismisses. The choice is not
	 * recorded, so the next denied tap shows the dialog again.
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("温馨提示");
		builder.setMessage("购买会员才可以继续使用哦！！如有问题联系Q客服：100000000");
		builder.setPositiveButton("去购买", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "跳转成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(),CzActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("放弃机会", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
		/**
		 * Scans every installed package in order and compares each packageName exactly with one
		 * fixed id. It returns true on the first match, and false when the list is null or nothing
		 * matches. Flag 0 asks for basic PackageInfo only. The method is static and uses only the
		 * given Context, so it does not depend on fragment state.
		 */
		public static boolean isQQ(Context context) {
			PackageManager packageManager = context.getPackageManager();
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			if (pinfo != null) {
				for (int i = 0; i < pinfo.size(); i++) {
					String pn = pinfo.get(i).packageName;
					if (pn.equals("com.tencent.mobileqq")) {
						return true;
					}
				}
			}
			return false;
		}
	/**
	 * Shows a fixed contact text. Both buttons only dismiss, so the dialog has no effect beyond
	 * being shown.
	 */
	private void showWxDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("提示");
		builder.setMessage("微信客服号：service_demo");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}



   /**
    * Builds the tile views from two parallel arrays indexed by grid position. The click switch in
    * setView uses the same positions, so any entry added, removed or reordered must change
    * imgResId, names and the switch together.
    */
   class MyAdapter extends BaseAdapter {

		/**
		 * Seventeen drawable ids, one for each label in names at the same index. getView indexes
		 * this array with pos, so it must be at least as long as names or getView throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private int[]imgResId = new int[]{
			R.drawable.gs ,R.drawable.zj2, R.drawable.qj2, R.drawable.zj,
			R.drawable.zj1, R.drawable.ss1,
			R.drawable.dc,R.drawable.dcc,R.drawable.dccc,R.drawable.od, R.drawable.swjj, R.drawable.bgzt, R.drawable.bgzzt,
			R.drawable.yjs,R.drawable.spl,R.drawable.sch,R.drawable.wh};

		/**
		 * Seventeen labels; the cell count is taken from this array alone.
		 */
		private String[]names = new String[]{
			"公式计算器","计算桥架角度","计算水平角度","计算桥架爬高","计算桥架水平","计算桥架下料尺寸","多层桥架计算1", "多层桥架计算","水平多层桥架计算","上下翻弯精确计算","多个弯头组成90度精确计算",
					"不规则角度计算","死角弯头计算","任意角度计算","图书教程购买","其它软件下载","学员作品展示"};

		@Override
		public int getCount() {

			// With 17 labels the grid has positions 0 to 16, which match switch cases 0 to 16.
			return names.length;
		}

		@Override
		public Object getItem(int pos) {

			// The item is the position itself, boxed as an Integer.
			return pos;
		}

		@Override
		public long getItemId(int pos) {

			// The row id is also the position, so the id passed to onItemClick equals position.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			// A recycled convertView already holds its ViewHolder as its tag, so the two
			// findViewById calls run only when a cell is first inflated. Because the parent is
			// null, the layout_ attributes on grid_item's root are ignored and the GridView
			// applies its own layout params.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(

				R.layout.grid_item, null);
				viewHolder = new ViewHolder();

				viewHolder.image = convertView.findViewById(R.id.img1);
				viewHolder.text1 = convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Both views are set on every call, because a recycled cell still shows the icon and
			// label of its previous position.
			viewHolder.image.setImageResource(imgResId[pos]);
			viewHolder.text1.setText(names[pos]);
			return convertView;
		}

	}
	/**
	 * Holds the image and text views of one grid cell; getView stores it as that cell's tag.
	 */
	class ViewHolder {

		TextView text1;

		ImageView image;

	}
	
}
