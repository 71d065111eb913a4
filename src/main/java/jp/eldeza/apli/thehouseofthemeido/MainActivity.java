package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Main activity
 */
public class MainActivity extends Activity {
	private MainView view = null;		//main screen view
	private LinearLayout layout_2 = null;	//Single Main Screen
	private Window window = null;
	private MainThread thread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Clear the force-not-fullscreen flag
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		//追加 全画面モードへ
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Use the Holo theme
		setTheme(android.R.style.Theme_Holo);

		view = new MainView(MainActivity.this);	//Set the view to the main screen
		layout_2 = new LinearLayout(this);			//一列用 レイアウトを 新たに生成
		layout_2.setOrientation(LinearLayout.VERTICAL);	//classに定数 vertical → 縦列、描画される
		//layout_2 に main view を 加える
		layout_2.addView(view);
		setContentView(layout_2);	//main screen view
	}

	@Override
	protected void onStart() {
		// thread is first assigned in this method. onResume relies on onStart having run, which
		// the activity lifecycle guarantees. Each onStart after onStop starts a new thread through
		// the view.
		super.onStart();
		//The main thread is started by the main view and stored in the thread variable
		thread = view.startThread();
	}

	//--------------------------------------------------------------------------------------------------------------------------
	// 状態 を 復元 する 時に 呼ばれる
	//--------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//Resume main thread processing
		thread.onResume();
		// The window is kept so that onPause can clear the flag, and onPause always follows
		// onResume.
		window = getWindow();
		//Prevent lock screen
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//Pause main thread processing
		thread.onPause();
		//Cancel the lock screen prevention
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//Stops main screen processing.
		view.stopThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// MenuにMenuItemを追加する
		menu.add(0, 1, 0, "プライバシーポリシー");
		menu.add(0, 2, 0, "Sample Studio Home Page");
		// Returning true makes the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 選択されたMenuItemのIDで処理を分ける
		switch (item.getItemId()) {
		case 1:
			// プライバシーポリシー
			// リソースIDのレイアウトをActivityに表示する
			this.setContentView(R.layout.main);
			// リソースIDのWebViewを取得する
			WebView webView = this.findViewById(R.id.webview);
			// 表示するページURL
			webView.loadUrl("https://apps.sample-studio.example/android_appli/ex/privacy_policy.html");
			break;
		case 2:
			this.setContentView(R.layout.main);
			WebView webViewHomePage = this.findViewById(R.id.webview);
			WebSettings webSettings = webViewHomePage.getSettings();
			// JavaScript is enabled only for the home page view, not for the privacy policy.
			webSettings.setJavaScriptEnabled(true);
			webViewHomePage.loadUrl("https://apps.sample-studio.example/home/");
			break;
		}

		// Every item, including unknown ids, is reported as handled.
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This returns true without calling super, so the menu is always shown.
		return true;
	}
	
}
