/*
 * Runs the main screen of a video downloader on the B4A runtime. The Android lifecycle callbacks
 * at the top pass events such as activity_create, activity_resume and activity_keypress to
 * processBA, and the static underscore methods below handle those events and the view events named
 * in the layouts. A download starts when the URL in the text field passes validation. The server
 * page picked from the remotely fetched server list is then loaded into a WebView, and once it
 * finishes a script holding the URL is injected, while a one-second timer gives up after _fixdelay
 * milliseconds. _xulyketqua passes the resulting link to the taivemainserver service, and the
 * dd_progress and dd_complete handlers show progress and write the file into
 * _full_path_app_folder, where the DOWNLOAD page lists, opens, shares, converts or deletes files.
 * State sits in static fields and in instance fields reached through mostCurrent, so most handlers
 * need a live, laid-out activity.
 */
package smart.downloader.tiktok.no.watermark;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;
import b4a.util.BClipboard;

import com.maximus.n.n;
import com.rootsoft.rspopupmenu.RSPopupMenu;
import com.salvadorjhai.widgets.JSArcConfiguration;
import com.salvadorjhai.widgets.JSSimpleArcDialog;

import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.UniversalImageLoader;
import de.donmanfred.uilOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smm.smmpromptdialogwrapper.promptdialogwrapper;

import tastytoastwrapper.tastytoastWrapper;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.DefaultWebViewClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class main extends AppCompatActivity implements B4AActivity {
    /**
     * The live instance. Set in onCreate and onResume, cleared in onPause unless dontPause is set,
     * so it is null while the screen is paused. The static handlers below reach views and instance
     * fields through it, so they must only run while it is set.
     */
    public static main mostCurrent;
    /**
     * False from onCreate until WaitForLayout finds a non-zero layout width. It keeps
     * WaitForLayout from calling afterFirstLayout twice for the same creation.
     */
    static boolean afterFirstLayout;
    /**
     * True only for the first activity_create in the process. afterFirstLayout passes it to
     * activity_create and then clears it, so any later re-creation of the activity reports false.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the static defaults of the listed modules are set once
     * per process, not on every activity creation.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. The onCreate of a newer instance
     * finishes it, and onDestroy clears it. Because it is weak, it does not keep a discarded
     * activity in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress (and, in the next field, activity_keyup) subs exist. Null
     * means not looked up yet; the first key event fills it, so later presses skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Created in _process_globals and given a 1000 ms interval, disabled, in _khaibaowvextra.
     * _btn_taivemedia_click enables it. It is disabled again either by its own tick after the
     * deadline or by _xulyketqua on success.
     */
    public static Timer _fixtimerchecktimeout = null;
    public static String _fixorigin = "";
    public static String _fixreferer = "";
    public static String _remotecookie = "";
    public static String _remoteorigin = "";
    public static String _remotereferer = "";
    public static String _remoteuseragent = "";
    public static String _site_remote_getlinknowatermark = "";
    /**
     * Root external directory plus "/" plus _directory_app, set during activity_create. The
     * download, convert, delete, open and media-scan code resolve bare file names against it, so
     * it holds "" until activity_create has reached that step.
     */
    public static String _full_path_app_folder = "";
    public static RuntimePermissions _runtime_permissionapp = null;
    public static String _appnametodownload = "";
    /**
     * Last URL accepted by _checkisvalidurl, taken from the clipboard or from the text field.
     * _btn_taivemedia_click copies it into _fixlinktikcanget for the script.
     */
    public static String _current_url = "";
    public static String _link_privacy = "";
    public static String _link_dev_app = "";
    public static boolean _use_remote_getlink = false;
    public static boolean _use_remote_getidvideo = false;
    public static String _site_remote_getlink = "";
    public static String _site_remote_getidvideo = "";
    public static String _directory_app = "";
    public static String _currentlinkwater = "";
    public static String _aachedotai = "";
    public static String _aalinkguithongtintaotruyvan = "";
    public static String _aalinkguithongtinmanguonxulyonline = "";
    /**
     * Milliseconds allowed for a server page to produce a result. _globals sets 15000, and
     * _btn_taivemedia_click adds it to DateTime.getNow() to get _fixthoigianhethan.
     */
    public static int _fixdelay = 0;
    /**
     * Absolute deadline in DateTime ticks (milliseconds). A click at 1,000,000 gives 1,015,000,
     * and the first timer tick whose time exceeds that ends the attempt.
     */
    public static long _fixthoigianhethan = 0L;
    /**
     * Set true by a tick after the deadline and false by a tick before it. _fixxulytongquan
     * injects no script while it is true, so a page that finishes after a timeout is ignored.
     */
    public static boolean _fixdahetgio = false;
    /**
     * Values for one download attempt, copied in _btn_taivemedia_click: the server page to load,
     * the script appended after the url declaration, and (next fields) the validated link that
     * script receives.
     */
    public static String _fixurlsiteget = "";
    public static String _fixchuoijavascriptxuly = "";
    public static String _fixlinktikcanget = "";
    public Common __c = null;
    /**
     * List of server maps, replaced by the "listmaychu" array in ResumableSub_remote_api_fetcher.
     * Each map is read for "urlsiteget" and "chuoijavascriptxuly". The selected index of
     * _fixspnserver picks the entry, so the spinner entries and this list must stay in the same
     * order.
     */
    public List _fixdanhsachmaychu = null;
    public SpinnerWrapper _fixspnserver = null;
    public Threading _thread1 = null;
    public WebViewWrapper _webview1 = null;
    public DefaultWebChromeClient _webchromeclient1 = null;
    public DefaultJavascriptInterface _javascriptinterface1 = null;
    public DefaultWebViewClient _webviewclient1 = null;
    public WebViewExtras _webviewextras1 = null;
    public WebViewSettings _webviewsetting1 = null;
    /**
     * JavaObject pointed at the activity context before each use, so RunMethod can reach methods
     * of this class such as toValidFileName and intnt by name.
     */
    public JavaObject _nativeme = null;
    public doituongtrangthaiphantram _xoayvong_hienthidangtai = null;
    public RSPopupMenu _popupmenu2 = null;
    public AdViewWrapper _bannerad = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public RSPopupMenu _popupmenuitem = null;
    public JSSimpleArcDialog _getlinkdialog = null;
    public JSSimpleArcDialog _loadingfilesdialog = null;
    public JSSimpleArcDialog _convertingdialog = null;
    public tastytoastWrapper _tastytoast = null;
    public B4XViewWrapper.XUI _xb4xui = null;
    public UniversalImageLoader _iloadremoteimage = null;
    public uilOptions _iloptions = null;
    public LabelWrapper _lbl_tieudeungdung = null;
    public TabStripViewPager _tabhost_giaodienchinh = null;
    public B4XViewWrapper _img_khoichayungdungchinh = null;
    public EditTextWrapper _txt_diachiurl = null;
    public swiftbutton _btn_danurl = null;
    public swiftbutton _btn_taivemedia = null;
    /**
     * Besides listing files, this list's view tag holds the file name chosen from a row's menu.
     * The popup and delete-dialog handlers read it later.
     */
    public customlistview _clv_danhsachfiles = null;
    public ImageViewWrapper _hinhanh_thunho = null;
    public LabelWrapper _lbl_tieudechitiet = null;
    public ButtonWrapper _mnu_chitietmuc = null;
    public LabelWrapper _lbl_huongdansudung = null;
    public PanelWrapper _pnl_hienthimucdownload = null;
    /**
     * Receives back presses from _activity_keypress. Its prompt text is set in activity_create.
     */
    public exitconfirmclass _backtoquit = null;
    public LabelWrapper _lbl_tieudemucdangtai = null;
    public ImageViewWrapper _img_hinhanhthumbdangtai = null;
    public ButtonWrapper _btn_menuchinh = null;
    public ImageViewWrapper _img_hinhanhquangcao = null;
    public dateutils _dateutils = null;
    public starter _starter = null;
    public mainsubclassshare _mainsubclassshare = null;
    public frm_loader _frm_loader = null;
    public taivemainserver _taivemainserver = null;
    public taive2server _taive2server = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates processBA only once per process, using the application context so it outlives this
     * activity. A later instance instead finishes any earlier instance still recorded in
     * previousOne. The title feature is requested before setContentView, as Android requires. The
     * BALayout becomes the root view, and WaitForLayout waits for its first measured size before
     * any event code runs. The runnable is passed to startFromActivity and, when that returns
     * true, is also posted after 5 ms.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "smart.downloader.tiktok.no.watermark",
                    "smart.downloader.tiktok.no.watermark.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout or ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The shared reference stays null until afterFirstLayout publishes the new activityBA, so
        // during layout it does not point at a previous instance's activityBA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the root layout has a size, and does nothing if another instance became current
     * meanwhile. The order matters: process globals, then the instance globals (the "globals"
     * event that creates the wrappers), then activity_create with isFirst, because
     * _activity_create uses the timer and wrappers those steps create. If the activity is still
     * current after that, it is unpaused and activity_resume is raised here. That is why onResume
     * posts ResumeMessage only when activityBA already exists.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "smart.downloader.tiktok.no.watermark",
                    "smart.downloader.tiktok.no.watermark.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Only in the shell runtime mode: raises SHELL on the first creation and CREATE with
            // the activity objects, then re-initializes the activity wrapper for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "smart.downloader.tiktok.no.watermark.main",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called by reflection, and only on API 11 and up, so the
                // options menu is rebuilt with any items added during activity_create. Failures
                // are printed and ignored.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects menu items and creates the list on first use. The items become real menu entries in
     * onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button by reflection only when an activity_actionbarhomeclick
     * sub exists. A hook that handles the menu replaces the default build. Otherwise each
     * collected item is added with its title and optional icon, plus SHOW_AS_ACTION_IF_ROOM on API
     * 11+ when addToBar is set, and its click raises the lower-cased event name plus "_click".
     * With no hook and no items the method returns false, which tells Android not to show a menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class)
                                    .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Only the home button (android.R.id.home) becomes the activity_actionbarhomeclick event.
     * Other items use the click listeners set in onCreateOptionsMenu and go to the superclass
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Returns true after running the hook, so the menu stays displayable whatever the hook did.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * Raises activity_windowfocuschanged only when a sub with that name exists, so focus changes
     * cost nothing otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class object used as the target module for CallSubDelayed2, httpjob initialization and the
     * dd download data.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * A hook gets the first chance at the key. When an activity_keypress sub exists, Back on API
     * 18+ is deferred to the handler and reported as handled at once, so the sub runs after the
     * key dispatch returns. Other keys run the sub directly, and only unconsumed ones reach
     * super.onKeyDown. Example: Back is posted as HandleKeyDelayed; _activity_keypress returns
     * true, so nothing finishes and _backtoquit decides what happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Mirrors onKeyDown for activity_keyup. A null or true result counts as consumed and skips
     * super.onKeyUp; only an explicit false falls through.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * setIntent makes later getIntent calls return this newer intent instead of the one that first
     * started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing for an instance that never finished its first layout or is no longer current.
     * Open message boxes are dismissed first, and activity_pause receives whether the activity is
     * finishing. Unless dontPause is set, processBA is marked paused and mostCurrent is cleared,
     * after which handlers that use mostCurrent must not run. An instance that is not finishing is
     * kept in previousOne so that a replacement created later finishes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    /**
     * Clears previousOne so a destroyed instance is no longer a candidate for finishing in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. On the first resume activityBA is still null, and
     * afterFirstLayout raises activity_resume itself. On later resumes ResumeMessage is posted, so
     * onResume returns before activity_resume, and with it _checkresumevalue, runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * All three values go to processBA. The hook receives only the request and result codes, not
     * the data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, whose handler is _globals below: it creates this instance's
     * wrapper objects and resets the _fix* statics.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per requested permission, pairing permissions[i]
     * with whether grantResults[i] equals PERMISSION_GRANTED. Example: a denied storage permission
     * gives the pair (WRITE_EXTERNAL_STORAGE, false), which _activity_permissionresult answers by
     * showing the explanation dialog again. Both arrays are read at the same index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * True when this activity or frm_loader has a current instance. It returns false only when
     * both mostCurrent fields are null.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (frm_loader.mostCurrent != null);
        return vis;
    }

    /**
     * Starts the creation state machine. It runs synchronously up to its first wait, the remote
     * configuration fetch, and then returns; the rest continues when that fetch completes. The
     * state machine reaches the activity through mostCurrent, not through its parent field.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    /**
     * Each case is one step. state names the next step, continue moves on at once, and break
     * followed by the method's return suspends until resume is called again with result. The
     * tab-label loop (states 36, 3–22 and 37) styles labels by the count _dem. The storage
     * permission is then checked (24–29), ads load, and the remote configuration is awaited (35,
     * 38). Fields keep the locals alive across the suspension.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        BA.IterableList tabLabels;
        int tabLabelCount;
        int tabLabelIndex;
        CSBuilder _cs = null;
        int _dem = 0;
        LabelWrapper _lbl = null;
        B4XViewWrapper.B4XBitmapWrapper _img = null;
        ColorDrawable _pocd = null;
        stringfunctions _sf = null;
        String _thanhcong = "";
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    // StrictMode is relaxed and _khaibaowvextra prepares the timer and WebView
                    // before the user can press a button. _khaibaowvextra runs after LoadLayout,
                    // and the image options are built before the loader is initialized with them.
                    case 0:
                        state = 1;
                        _disablestrictmode();
                        mostCurrent._activity.LoadLayout("xml_giaodienchinh", mostCurrent.activityBA);
                        _khaibaowvextra();
                        mostCurrent._img_hinhanhquangcao.setBitmap(
                                Common.LoadBitmap(File.getDirAssets(), "iconshowadsinter.png").getObject());
                        mostCurrent._lbl_tieudeungdung.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
                        mostCurrent._tastytoast.Initialize(processBA);
                        mostCurrent._backtoquit._initialize(processBA, "Press Back button again to exit app!");
                        mostCurrent._iloptions.Initialize(processBA);
                        // Images decode as RGB 565 and are cached neither in memory nor on disc,
                        // with no delay before loading. build() fixes these options before
                        // _iloadremoteimage.Initialize receives them.
                        mostCurrent._iloptions.bitmapConfig565().cacheInMemory(false).cacheOnDisc(false)
                                .delayBeforeLoading(0);
                        mostCurrent._iloadremoteimage.Initialize(processBA, "uil", mostCurrent._iloptions.build());
                        // Page 0 is HOME (xml_giaodientaive) and page 1 is DOWNLOAD (xml_files).
                        // _asbottommenu1_tabchange, _dd_complete and
                        // _tabhost_giaodienchinh_pageselected rely on these indexes.
                        mostCurrent._tabhost_giaodienchinh.LoadLayout("xml_giaodientaive",
                                BA.ObjectToCharSequence("HOME"));
                        mostCurrent._tabhost_giaodienchinh.LoadLayout("xml_files", BA.ObjectToCharSequence("DOWNLOAD"));
                        _cs = new CSBuilder();
                        // Button captions: a Material Icons glyph in light gray at size 20, then
                        // the text in the asset font at size 15, white, shifted by
                        // VerticalAlign(-8). PopAll closes the open spans before getObject. The
                        // same CSBuilder is re-initialized for the second button.
                        mostCurrent._btn_danurl._xlbl.setText(BA.ObjectToCharSequence(_cs.Initialize()
                                .Color(Colors.LightGray).Typeface(TypefaceWrapper.getMATERIALICONS()).Size(20)
                                .Append(BA.ObjectToCharSequence(Common.Chr(57679)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(15)
                                .Color(Colors.White).VerticalAlign(-8).Append(BA.ObjectToCharSequence(" Paste"))
                                .PopAll().getObject()));
                        mostCurrent._btn_taivemedia._xlbl.setText(BA.ObjectToCharSequence(_cs.Initialize()
                                .Color(Colors.LightGray).Typeface(TypefaceWrapper.getMATERIALICONS()).Size(20)
                                .Append(BA.ObjectToCharSequence(Common.Chr(58052)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(15)
                                .Color(Colors.White).VerticalAlign(-8).Append(BA.ObjectToCharSequence(" Download"))
                                .PopAll().getObject()));
                        // _dem counts the tab labels handled so far. At 0 the label is styled as
                        // HOME, at 1 as DOWNLOAD, and labels at index 2 or higher only get their
                        // width.
                        _dem = 0;
                        continue;
                    case 1:
                        state = 23;
                        _lbl = new LabelWrapper();
                        // Loop setup: tabLabelCount is read once, so with two labels the loop
                        // visits indexes 0 and 1 and then goes to state 23.
                        tabLabels = mainsubclassshare._getalltablabels(mostCurrent.activityBA,
                                mostCurrent._tabhost_giaodienchinh);
                        tabLabelIndex = 0;
                        tabLabelCount = tabLabels.getSize();
                        state = 36;
                        continue;
                    case 3:
                        state = 4;
                        // Each tab label gets 50% of the screen width, for example 360 of 720
                        // pixels.
                        _lbl.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
                        continue;
                    case 4:
                        state = 13;
                        if (_dem == 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _cs = new CSBuilder();
                        continue;
                    case 7:
                        state = 12;
                        // Screens larger than 7 inches get VerticalAlign(-8) and smaller ones -18,
                        // so a 6-inch phone uses -18. Both variants use icon size 25, text size 16
                        // and color RGB(0,204,197).
                        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() > 7.0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        _cs.Initialize().Color(Colors.RGB(0, 204, 197)).Typeface(TypefaceWrapper.getMATERIALICONS())
                                .Size(25).Append(BA.ObjectToCharSequence(Common.Chr(59530)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(16)
                                .VerticalAlign(-8).Append(BA.ObjectToCharSequence(" HOME")).PopAll();
                        continue;
                    case 11:
                        state = 12;
                        _cs.Initialize().Color(Colors.RGB(0, 204, 197)).Typeface(TypefaceWrapper.getMATERIALICONS())
                                .Size(25).Append(BA.ObjectToCharSequence(Common.Chr(59530)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(16)
                                .VerticalAlign(-18).Append(BA.ObjectToCharSequence(" HOME")).PopAll();
                        continue;
                    case 12:
                        state = 13;
                        _lbl.setText(BA.ObjectToCharSequence(_cs.getObject()));
                        continue;
                    case 13:
                        state = 22;
                        // Same pattern for the second label, with the DOWNLOAD text and color
                        // RGB(61,204,199); only the vertical offset depends on the screen size.
                        if (_dem == 1) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _cs = new CSBuilder();
                        continue;
                    case 16:
                        state = 21;
                        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() > 7.0) {
                            state = 18;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 18:
                        state = 21;
                        _cs.Initialize().Color(Colors.RGB(61, 204, 199)).Typeface(TypefaceWrapper.getMATERIALICONS())
                                .Size(25).Append(BA.ObjectToCharSequence(Common.Chr(58052)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(16)
                                .VerticalAlign(-8).Append(BA.ObjectToCharSequence(" DOWNLOAD")).PopAll();
                        continue;
                    case 20:
                        state = 21;
                        _cs.Initialize().Color(Colors.RGB(61, 204, 199)).Typeface(TypefaceWrapper.getMATERIALICONS())
                                .Size(25).Append(BA.ObjectToCharSequence(Common.Chr(58052)))
                                .Typeface(TypefaceWrapper.LoadFromAssets("Mulish-VariableFont_wght.ttf")).Size(16)
                                .VerticalAlign(-18).Append(BA.ObjectToCharSequence(" DOWNLOAD")).PopAll();
                        continue;
                    case 21:
                        state = 22;
                        _lbl.setText(BA.ObjectToCharSequence(_cs.getObject()));
                        continue;
                    case 22:
                        state = 37;
                        // _dem rises once per label, together with tabLabelIndex, so after the
                        // loop it equals the number of labels visited.
                        _dem++;
                        continue;
                    case 23:
                        state = 24;
                        // After the loop the launcher image becomes a round bitmap sized to the
                        // view's width, which needs the view already laid out. The URL field gets
                        // a white background with 5 dip corners and a 1 dip light-gray border.
                        _img = B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(), "mainappfiletoinstalloropen.png");
                        mostCurrent._img_khoichayungdungchinh.SetBitmap(mainsubclassshare._createroundbitmap(
                                mostCurrent.activityBA, _img, mostCurrent._img_khoichayungdungchinh.getWidth())
                                .getObject());
                        _pocd = new ColorDrawable();
                        _pocd.Initialize2(Colors.White, Common.DipToCurrent(5), Common.DipToCurrent(1), Colors.LightGray);
                        mostCurrent._txt_diachiurl.setBackground(_pocd.getObject());
                        _full_path_app_folder = File.getDirRootExternal() + "/" + _directory_app;
                        continue;
                    case 24:
                        state = 29;
                        // Without WRITE_EXTERNAL_STORAGE the explanation dialog is started; it
                        // returns at its own wait and this sub moves on. With the permission, the
                        // folder is created at once. In both cases the folder path is set next, so
                        // later code has a path even before the folder exists.
                        if (!_runtime_permissionapp.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            state = 26;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 26:
                        state = 29;
                        _show_dialog_permission();
                        continue;
                    case 28:
                        state = 29;
                        File.MakeDir(File.getDirRootExternal(), _directory_app);
                        Common.LogImpl("41507399", "Da duoc cap quyen roi sao?", 0);
                        continue;
                    case 29:
                        state = 35;
                        _full_path_app_folder = File.getDirRootExternal() + "/" + _directory_app;
                        continue;
                    case 30:
                        state = 35;
                        if (!_runtime_permissionapp.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            state = 32;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 32:
                        state = 35;
                        _show_dialog_permission();
                        continue;
                    case 34:
                        state = 35;
                        File.MakeDir(File.getDirRootExternal(), _directory_app);
                        Common.LogImpl("41507407", "Da duoc cap quyen roi sao?", 0);
                        continue;
                    case 35:
                        state = -1;
                        _sf = new stringfunctions();
                        // The banner and interstitial unit IDs go to _loadadview. The progress
                        // dialog cannot be cancelled (false) and stays up until
                        // _remote_api_fetcher completes. That sub reaches its final return on
                        // success, on a failed request and on exceptions alike.
                        _loadadview(_sf._vv3("\u00b3\u00b8\u00b1\u00af\u00b7\u00b0\u00b8\u00b4\u00b8\u00b6\u00ae\u00b5\u00b4\u00b2\u00b3\u00b6\u00b6\u00af\u00af\u00b6\u00b7\u00b3\u00b8\u00b3\u00b3\u00af\u00b2\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"),
                                _sf._vv3("\u00b2\u00b5\u00b1\u00b1\u00b8\u00b4\u00af\u00b6\u00b4\u00b0\u00ae\u00b5\u00b4\u00b2\u00b3\u00b6\u00b6\u00af\u00af\u00b6\u00b7\u00b3\u00b8\u00b3\u00b3\u00af\u00b2\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"));
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading....Please connect to Internet!"), false);
                        Common.WaitFor("complete", processBA, this, _remote_api_fetcher());
                        state = 38;
                        break;
                    case 36:
                        state = 23;
                        if (tabLabelIndex < tabLabelCount) {
                            state = 3;
                            _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                    tabLabels.Get(tabLabelIndex));
                        }
                        continue;
                    case 37:
                        state = 36;
                        tabLabelIndex++;
                        continue;
                    case 38:
                        state = -1;
                        // result[0] holds the value returned by _remote_api_fetcher. The progress
                        // dialog closes here whatever that value is.
                        _thanhcong = (String) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Only the storage permission is handled. A denial shows the explanation dialog again, which
     * can request the permission again. A grant creates the app folder under the root external
     * directory.
     */
    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!_result) {
                _show_dialog_permission();
            } else {
                Common.LogImpl("41179656", "Da duoc cap quyen va tao thu muc luon", 0);
                File.MakeDir(File.getDirRootExternal(), _directory_app);
            }
        }
        return "";
    }

    /**
     * Each activity_resume rechecks the clipboard, so a link copied in another app appears in the
     * field on return.
     */
    public static String _activity_resume() throws Exception {
        _checkresumevalue();
        return "";
    }

    /**
     * Back goes to _backtoquit._taptoclose and returns true, which HandleKeyDelayed treats as
     * consumed, so the activity is not finished here. Other keys return false and reach the
     * default key handling in onKeyDown.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            mostCurrent._backtoquit._taptoclose();
            return true;
        }
        return false;
    }

    /**
     * Empty body under the "complete" name passed to Common.WaitFor. The waiting state machines
     * get the value through the result of their resume calls.
     */
    public static void _complete(String _value) throws Exception {
    }

    public static String _addfiletouser_album(String _filename) throws Exception {
        String fullPath = File.Combine(_full_path_app_folder, _filename);
        if (Phone.getSdkVersion() <= 18) {
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE", "file://" + fullPath);
            Phone.SendBroadcastIntent(_in.getObject());
        } else {
            JavaObject _context1 = new JavaObject();
            _context1.InitializeContext(processBA);
            JavaObject _scanner = new JavaObject();
            _scanner.InitializeStatic("android.media.MediaScannerConnection");
            Object _listener = _scanner.CreateEventFromUI(processBA,
                    "android.media.MediaScannerConnection.OnScanCompletedListener", "ScanCompleted", Common.Null);
            _scanner.RunMethod("scanFile", new Object[]{_context1.getObject(), new String[]{fullPath},
                    new String[]{BA.ObjectToString(Common.Null)}, _listener});
        }
        return "";
    }

    /**
     * Reaches the popup's Menu by reflection and calls add(group 0, item id _id, order _order,
     * title). The id is the value the *_menuitemclick handlers receive. order sets the position,
     * so in _btn_menuchinh_click the orders 3 to 7 keep the five items in call order.
     */
    public static String _additemformainmenu(RSPopupMenu _menu, int _id, int _order, String _title, int _titlecolor)
            throws Exception {
        JavaObject _javaobj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _menu.getObject());
        _javaobj.RunMethodJO("getMenu", (Object[]) Common.Null)
                .RunMethod("add", new Object[]{0, _id, _order, _createnicestring(_title, _titlecolor).getObject()});
        return "";
    }

    /**
     * Only "Yes" (POSITIVE) deletes. The file name comes from the list view's tag, set by the row
     * menu click before this dialog opened, and the gallery is rebuilt so the row disappears.
     */
    public static String _alertdialogdelete_onclick(int _dialogaction, int _which) throws Exception {
        if (_which == DialogResponse.POSITIVE) {
            _deletefile(BA.ObjectToString(mostCurrent._clv_danhsachfiles._asview().getTag()));
            _show_gallery_files();
        }
        return "";
    }

    /**
     * "5 Stars" opens the store page for this package, "1-4 Stars" starts a feedback email, and
     * the CANCEL response shows an interstitial. The thank-you toast appears after whichever
     * button was pressed.
     */
    public static String _alertgiverating_onclick(int _dialogaction, int _which) throws Exception {
        if (_which == DialogResponse.POSITIVE) {
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
            Common.StartActivity(processBA, _in.getObject());
        }
        if (_which == DialogResponse.NEGATIVE) {
            mainsubclassshare._emailerror(mostCurrent.activityBA, "Suggest for app " + B4AApplication.getLabelName(),
                    "Suggest:");
        }
        if (_which == DialogResponse.CANCEL) {
            _display_full_ads();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"), true);
        return "";
    }

    /**
     * Maps 1-based bottom-menu tab numbers to 0-based pager pages without animation: 1 goes to
     * page 0 and 2 to page 1. Other numbers do nothing.
     */
    public static String _asbottommenu1_tabchange(int _tabnumber) throws Exception {
        Common.LogImpl("41835009", "Tab hien thoi la " + BA.NumberToString(_tabnumber), 0);
        if (_tabnumber == 2) {
            mostCurrent._tabhost_giaodienchinh.ScrollTo(1, false);
        }
        if (_tabnumber == 1) {
            mostCurrent._tabhost_giaodienchinh.ScrollTo(0, false);
        }
        return "";
    }

    /**
     * Called by _btn_taivemedia_click and _getlinktodownload. It returns to its caller at its
     * Sleep(0), so the caller continues at once.
     */
    public static void _beforedownload() throws Exception {
        new ResumableSub_BeforeDownload(null).resume(processBA, null);
    }

    public static class ResumableSub_BeforeDownload extends BA.ResumableSub {
        main parent;

        public ResumableSub_BeforeDownload(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        // Switches the HOME page into its downloading layout. It clears the
                        // thumbnail and title, hides the paste and download buttons and the
                        // instructions, shows the progress panel and resets the progress view.
                        // _khoiphucready and _dd_complete reverse the visibility changes.
                        mostCurrent._img_hinhanhthumbdangtai.setBitmap(
                                Common.LoadBitmap(File.getDirAssets(), "noimagetransparentfile.png").getObject());
                        mostCurrent._img_hinhanhthumbdangtai.setColor(Colors.Transparent);
                        mostCurrent._img_hinhanhthumbdangtai.setVisible(false);
                        Common.LogImpl("41048580", "Chinh before download", 0);
                        mostCurrent._lbl_tieudemucdangtai.setText(BA.ObjectToCharSequence(""));
                        mostCurrent._btn_danurl._mbase.setVisible(false);
                        mostCurrent._btn_taivemedia._mbase.setVisible(false);
                        mostCurrent._pnl_hienthimucdownload.setVisible(true);
                        mostCurrent._lbl_huongdansudung.setVisible(false);
                        mostCurrent._xoayvong_hienthidangtai._clearview(false);
                        // Sleep(0) yields to the message queue so the new visibility can be drawn.
                        // DoEvents in the next state then processes any remaining pending
                        // messages.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        Common.DoEvents();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Paste button. The clipboard text goes through _geturlfromstring and _beautyurlfromstring,
     * and if _checkisvalidurl accepts it, it becomes _current_url and appears in the text field 10
     * ms later. An empty clipboard, an invalid URL or any exception shows the same "Please enter
     * correct url" box; only the exception path also clears the field.
     */
    public static void _btn_danurl_click() throws Exception {
        new ResumableSub_btn_danurl_Click(null).resume(processBA, null);
    }

    public static class ResumableSub_btn_danurl_Click extends BA.ResumableSub {
        String _str_input = "";
        String _urlhientai = "";
        main parent;

        public ResumableSub_btn_danurl_Click(main parent) {
            this.parent = parent;
        }

        /**
         * The outer loop is the exception mechanism. catchState names the state that acts as the
         * catch block while a try region runs. An exception while catchState is 0 propagates;
         * otherwise it is recorded with setLastException and the machine restarts at catchState,
         * here state 17.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 18;
                                catchState = 17;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 17;
                                _str_input = BClipboard.getText(mostCurrent.activityBA);
                                continue;
                            case 4:
                                state = 15;
                                if (_str_input.length() > 0) {
                                    state = 6;
                                    continue;
                                }
                                state = 14;
                                continue;
                            case 6:
                                state = 7;
                                _urlhientai = mainsubclassshare._beautyurlfromstring(mostCurrent.activityBA,
                                        mainsubclassshare._geturlfromstring(mostCurrent.activityBA, _str_input));
                                continue;
                            case 7:
                                state = 12;
                                if (mainsubclassshare._checkisvalidurl(mostCurrent.activityBA, _urlhientai)) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                state = 12;
                                _current_url = _urlhientai;
                                Common.Sleep(mostCurrent.activityBA, this, 10);
                                state = 19;
                                break;
                            case 11:
                                state = 12;
                                Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"),
                                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                                continue;
                            case 12:
                                state = 15;
                                continue;
                            case 14:
                                state = 15;
                                Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"),
                                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                                continue;
                            case 15:
                                state = 18;
                                continue;
                            case 17:
                                state = 18;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"),
                                        BA.ObjectToCharSequence(""), mostCurrent.activityBA);
                                mostCurrent._txt_diachiurl.setText(BA.ObjectToCharSequence(""));
                                continue;
                            case 18:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 19:
                                state = 12;
                                mostCurrent._txt_diachiurl.setText(BA.ObjectToCharSequence(_current_url));
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Rebuilds the main popup on each click, anchored to the menu button. Items 0 to 4 (share,
     * rate, feedback, policy, other apps) are handled by _popupmenuitem_menuitemclick. The Chr
     * values are glyphs drawn in the FONTAWESOME typeface that _createnicestring applies.
     */
    public static String _btn_menuchinh_click() throws Exception {
        mostCurrent._popupmenuitem.Initialize(mostCurrent.activityBA, "PopupMenuItem",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        mostCurrent._btn_menuchinh.getObject()));
        _additemformainmenu(mostCurrent._popupmenuitem, 0, 3,
                BA.ObjectToString(Common.Chr(61920)) + "  Share App", Colors.DarkGray);
        _additemformainmenu(mostCurrent._popupmenuitem, 1, 4,
                BA.ObjectToString(Common.Chr(61961)) + "  Rate app", Colors.DarkGray);
        _additemformainmenu(mostCurrent._popupmenuitem, 2, 5,
                BA.ObjectToString(Common.Chr(62074)) + "  Feedback", Colors.DarkGray);
        _additemformainmenu(mostCurrent._popupmenuitem, 3, 6,
                BA.ObjectToString(Common.Chr(61911)) + "  Privacy Policy", Colors.DarkGray);
        _additemformainmenu(mostCurrent._popupmenuitem, 4, 7,
                BA.ObjectToString(Common.Chr(61642)) + "  Other Apps", Colors.DarkGray);
        mostCurrent._popupmenuitem.Show();
        return "";
    }

    /**
     * Starts a download attempt from the text field. An empty field gives a warning toast and a
     * message box. A URL that fails _checkisvalidurl gives an error toast and a message box.
     * Neither case starts anything.
     */
    public static String _btn_taivemedia_click() throws Exception {
        try {
            Common.LogImpl("42031618", "Nho truong hop chua kisch hoat nua nhe'", 0);
            String _text = mostCurrent._txt_diachiurl.getText();
            if (_text.length() > 0) {
                String _url = mainsubclassshare._beautyurlfromstring(mostCurrent.activityBA,
                        mainsubclassshare._geturlfromstring(mostCurrent.activityBA, _text));
                if (mainsubclassshare._checkisvalidurl(mostCurrent.activityBA, _url)) {
                    _current_url = _url;
                    // The dialog and the downloading layout come first, because the timeout path
                    // of the timer dismisses _getlinkdialog and calls _khoiphucready to undo them.
                    _showgetlinkdialog();
                    _beforedownload();
                    _fixlinktikcanget = _current_url;
                    // The server is chosen by the spinner's selected index. Spinner entry i was
                    // added as "Server i+1" for list item i, so "Server 1" selects the first map.
                    Map _server = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            mostCurrent._fixdanhsachmaychu.Get(mostCurrent._fixspnserver.getSelectedIndex()));
                    _fixurlsiteget = BA.ObjectToString(_server.Get("urlsiteget"));
                    _fixchuoijavascriptxuly = BA.ObjectToString(_server.Get("chuoijavascriptxuly"));
                    // With _fixdelay at 15000 and ticks every 1000 ms, the timeout fires on the
                    // first tick more than 15 s after this point.
                    _fixthoigianhethan = DateTime.getNow() + _fixdelay;
                    _fixtimerchecktimeout.setEnabled(true);
                    // Loading the server page starts the chain. Its page-finished event waits 1.5
                    // s and then injects the script through _fixxulytongquan.
                    mostCurrent._webviewextras1.LoadUrl(_fixurlsiteget);
                    Common.LogImpl("42031642", _current_url, 0);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"), BA.ObjectToCharSequence(""),
                            mostCurrent.activityBA);
                    Common.LogImpl("42031646", "Sai url", 0);
                    mostCurrent._tastytoast.showErrorToast("Wrong " + _appnametodownload + " url. Please check your link!");
                }
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"), BA.ObjectToCharSequence(""),
                        mostCurrent.activityBA);
                Common.LogImpl("42031651", "url trong", 0);
                mostCurrent._tastytoast.showWarningToast("Sorry url link must be not empty!");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            mostCurrent._getlinkdialog.Dismiss();
            _khoiphucready();
            Common.Msgbox(BA.ObjectToCharSequence("Please enter correct url"), BA.ObjectToCharSequence(""),
                    mostCurrent.activityBA);
            mostCurrent._txt_diachiurl.setText(BA.ObjectToCharSequence(""));
            mostCurrent._tastytoast.showErrorToast("Wrong " + _appnametodownload + " url. Please check your link!");
        }
        return "";
    }

    /**
     * Runs on every activity_resume. If the clipboard holds a valid URL that does not contain this
     * app's package name, it becomes _current_url and is shown in the field after 10 ms. Catch
     * state 9 swallows any exception without a message.
     */
    public static void _checkresumevalue() throws Exception {
        new ResumableSub_CheckResumeValue(null).resume(processBA, null);
    }

    public static class ResumableSub_CheckResumeValue extends BA.ResumableSub {
        String _urlhientai = "";
        main parent;

        public ResumableSub_CheckResumeValue(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                _urlhientai = mainsubclassshare._beautyurlfromstring(mostCurrent.activityBA,
                                        mainsubclassshare._geturlfromstring(mostCurrent.activityBA,
                                                BClipboard.getText(mostCurrent.activityBA)));
                                continue;
                            case 4:
                                state = 7;
                                // Ignore links that point to this app itself.
                                if (mainsubclassshare._checkisvalidurl(mostCurrent.activityBA, _urlhientai)
                                        && !BClipboard.getText(mostCurrent.activityBA)
                                        .contains(B4AApplication.getPackageName())) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _current_url = _urlhientai;
                                Common.Sleep(mostCurrent.activityBA, this, 10);
                                state = 11;
                                break;
                            case 7:
                                state = 10;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 7;
                                mostCurrent._txt_diachiurl.setText(BA.ObjectToCharSequence(_current_url));
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * The value is the file name given as the item value in _show_gallery_files, so a row tap
     * opens that file with a viewer.
     */
    public static String _clv_danhsachfiles_itemclick(int _index, Object _value) throws Exception {
        _openwithorsharefile(BA.ObjectToString(_value), true);
        return "";
    }

    public static String _cmd_menumain_click() throws Exception {
        return "";
    }

    public static String _cmd_openads_click() throws Exception {
        return "";
    }

    /**
     * _outputfile arrives as a format keyword, "mp4" or "mp3", and is replaced by the base name
     * from _getfilebasename plus that extension. For example ("clip.ts", "mp4") runs ts2mp4 from
     * <folder>/clip.ts to <folder>/<base>.mp4. The mp4 branch resumes in state 8 and then tests
     * "mp3" against the new file name, which fails, so one call runs one conversion. Any other
     * keyword does nothing.
     */
    public static void _convertfile(String _inputfile, String _outputfile) throws Exception {
        new ResumableSub_ConvertFile(null, _inputfile, _outputfile).resume(processBA, null);
    }

    public static class ResumableSub_ConvertFile extends BA.ResumableSub {
        String _inputfilenew = "";
        String _kq = "";
        main parent;
        String _inputfile;
        String _outputfile;

        public ResumableSub_ConvertFile(main parent, String _inputfile, String _outputfile) {
            this.parent = parent;
            this._inputfile = _inputfile;
            this._outputfile = _outputfile;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // _inputfilenew is the absolute input path, while _inputfile stays a bare
                        // name for _getfilebasename.
                        _inputfilenew = _full_path_app_folder + "/" + _inputfile;
                        continue;
                    case 1:
                        state = 4;
                        if (_outputfile.equals("mp4")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _outputfile = mainsubclassshare._getfilebasename(mostCurrent.activityBA, _inputfile) + ".mp4";
                        Common.WaitFor("complete", processBA, this,
                                _executeffmpegcommand("ts2mp4", _inputfilenew, _full_path_app_folder + "/" + _outputfile));
                        state = 8;
                        break;
                    case 4:
                        state = 7;
                        if (_outputfile.equals("mp3")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _outputfile = mainsubclassshare._getfilebasename(mostCurrent.activityBA, _inputfile) + ".mp3";
                        Common.WaitFor("complete", processBA, this,
                                _executeffmpegcommand("m4a2mp3", _inputfilenew, _full_path_app_folder + "/" + _outputfile));
                        state = 9;
                        break;
                    case 7:
                        state = -1;
                        continue;
                    case 8:
                        state = 4;
                        // After the conversion returns, the gallery is rebuilt so the new file
                        // shows up in the DOWNLOAD list.
                        _kq = (String) result[0];
                        _show_gallery_files();
                        continue;
                    case 9:
                        state = 7;
                        _kq = (String) result[0];
                        _show_gallery_files();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds one gallery row _panel_width wide and 70 dip times _devicescalevalue tall. After
     * LoadLayout, the lines below set text, tags and image through _lbl_tieudechitiet,
     * _mnu_chitietmuc and _hinhanh_thunho, so they expect those fields to refer to this new row's
     * views. The panel and its menu button both carry the file name as tag. The title label is
     * limited to 3 lines.
     */
    public static PanelWrapper _create_item_gallery(String _name_file, String _date, int _panel_width)
            throws Exception {
        B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        double itemHeight = Common.DipToCurrent(70);
        _pnl.SetLayoutAnimated(0, 0, 0, _panel_width,
                (int) (itemHeight * mainsubclassshare._devicescalevalue(mostCurrent.activityBA)));
        _pnl.LoadLayout("xml_itemfiles", mostCurrent.activityBA);
        _pnl.setTag(_name_file);
        mostCurrent._lbl_tieudechitiet.setText(BA.ObjectToCharSequence(_name_file));
        mostCurrent._mnu_chitietmuc.setTag(_name_file);
        mainsubclassshare._setrowlines(mostCurrent.activityBA, mostCurrent._lbl_tieudechitiet, 3);
        try {
            // Any exception while setting the thumbnail for root/_directory_app/_name_file is only
            // logged, and the row keeps the layout's default image.
            mostCurrent._hinhanh_thunho.setBitmap(
                    n.CreateVideoThumb(File.getDirRootExternal() + "/" + _directory_app + "/" + _name_file));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("42621456", "error", 0);
        }
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), _pnl.getObject());
    }

    /**
     * Applies the color, the FONTAWESOME typeface and 1.1× size over the whole string (0 to
     * length), so the leading glyph and the label text both use that typeface.
     */
    public static RichStringBuilder.RichString _createnicestring(String _string, int _color) throws Exception {
        RichStringBuilder.RichString _rs = new RichStringBuilder.RichString();
        _rs.Initialize(BA.ObjectToCharSequence(_string));
        _rs.Color(_color, 0, _rs.getLength()).TypefaceCustom(TypefaceWrapper.getFONTAWESOME(), 0, _rs.getLength())
                .RelativeSize(1.1F, 0, _rs.getLength());
        return _rs;
    }

    /**
     * Completion handler whose name matches the EventName "dd" given to taivemainserver in
     * _downloadvideotophone. On failure the job is released, the ready layout restored and an
     * error toast shown, with nothing written.
     */
    public static String _dd_complete(taivejob _tj) throws Exception {
        Common.ProgressDialogHide();
        if (!_tj._success) {
            _tj._release();
            _khoiphucready();
            mostCurrent._tastytoast.showErrorToast(
                    "Error when download video. Please check your Url or change server to download!");
            return "";
        }
        // Each download is saved under a new 16-character random name plus ".mp4", so repeated
        // downloads never overwrite one another by name. The finally block closes the file and
        // releases the job even when Copy2 throws, though such an exception then leaves this
        // method before the UI is restored.
        String _path = mainsubclassshare._randomstring(mostCurrent.activityBA, 16) + ".mp4";
        File.OutputStreamWrapper _out = File.OpenOutput(_full_path_app_folder, _path, false);
        try {
            File.Copy2(_tj._getinputstream().getObject(), _out.getObject());
        } finally {
            _out.Close();
            _tj._release();
        }
        mostCurrent._pnl_hienthimucdownload.setVisible(false);
        mostCurrent._lbl_huongdansudung.setVisible(true);
        mostCurrent._btn_danurl._mbase.setVisible(true);
        mostCurrent._btn_taivemedia._mbase.setVisible(true);
        mostCurrent._xoayvong_hienthidangtai._clearview(false);
        Common.LogImpl("43014677", "Job completed: " + BA.ObjectToString(_tj._success), 0);
        mostCurrent._tastytoast.showSuccessToast("Successfull download !!");
        // The media scan, the move to page 1 (the DOWNLOAD list) and the rating dialog only follow
        // a successful write.
        _addfiletouser_album(_path);
        mostCurrent._tabhost_giaodienchinh.ScrollTo(1, true);
        Common.LogImpl("43014682", "xin5sao", 0);
        _givemegoodreview();
        return "";
    }

    /**
     * Percent = current / total × 100 in double precision. For example 2,500,000 of 10,000,000
     * bytes gives 25.0. Because of the double division, a total of 0 gives Infinity or NaN rather
     * than an exception.
     */
    public static String _dd_progress(long _current, long _total) throws Exception {
        mostCurrent._xoayvong_hienthidangtai._setvalue((float) ((double) _current / _total * 100.0));
        mostCurrent._lbl_tieudemucdangtai.setText(BA.ObjectToCharSequence("Downloading .... Please wait"));
        return "";
    }

    /**
     * Deletes a bare file name inside the app folder. Any exception is recorded and ignored, so
     * the caller cannot tell whether deletion happened.
     */
    public static String _deletefile(String _filename) throws Exception {
        try {
            File.Delete(_full_path_app_folder, _filename);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * The info prompt uses the event name "promptopengift", so its button leads to
     * _promptopengift_promptclick and an interstitial ad.
     */
    public static String _dialog_opengift() throws Exception {
        promptdialogwrapper _gift = new promptdialogwrapper();
        _gift.Initialize(mostCurrent.activityBA, "promptopengift");
        _gift.setDialogType(_gift.getDIALOG_TYPE_INFO());
        _gift.setTitle("View interesting Apps");
        _gift.setAnimationEnable(true);
        _gift.setContentText("My app is 100% free so a little ads will help me more to update and make more apps, thank you!");
        _gift.Show("I understand", "");
        return "";
    }

    /**
     * Event name "viewmoreourapps" routes the button to _viewmoreourapps_promptclick, which opens
     * a store search built from _link_dev_app.
     */
    public static String _dialog_openmoreapps() throws Exception {
        promptdialogwrapper _moreapps = new promptdialogwrapper();
        _moreapps.Initialize(mostCurrent.activityBA, "viewmoreourapps");
        _moreapps.setDialogType(_moreapps.getDIALOG_TYPE_INFO());
        _moreapps.setTitle("More our apps");
        _moreapps.setAnimationEnable(true);
        _moreapps.setContentText("View can find more our interesting apps from Google Play Store");
        _moreapps.Show("OK", "");
        return "";
    }

    /**
     * Only "Open Policy" (POSITIVE) opens _link_privacy in a browser. The neutral "Cancel" does
     * nothing.
     */
    public static String _dialogpolicy_onclick(int _dialogaction, int _which) throws Exception {
        if (_which == DialogResponse.POSITIVE) {
            Common.LogImpl("44259842", "Mo web privacy", 0);
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_link_privacy));
        }
        return "";
    }

    /**
     * On SDK levels above 9, installs a StrictMode thread policy built with permitAll for the
     * calling thread, which is the UI thread when called from activity create. JavaObject reaches
     * the nested Builder class by name.
     */
    public static String _disablestrictmode() throws Exception {
        JavaObject _version = new JavaObject();
        _version.InitializeStatic("android.os.Build.VERSION");
        if (BA.ObjectToNumber(_version.GetField("SDK_INT")) > 9.0) {
            JavaObject _policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null)
                    .RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
        }
        return "";
    }

    /**
     * Shows the interstitial when it is ready and then loads the next one. Otherwise it only
     * starts loading, so the first call after startup may show nothing. Exceptions are recorded
     * and ignored.
     */
    public static String _display_full_ads() throws Exception {
        try {
            if (mostCurrent._iad.getReady()) {
                mostCurrent._iad.Show();
                mostCurrent._iad.LoadAd();
            } else {
                mostCurrent._iad.LoadAd();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Sets the progress label to five lines and "Downloading video", shows the thumbnail and
     * resets the progress view. It runs after one Sleep(0), so by then _downloadvideotophone has
     * already passed the download to the service.
     */
    public static void _displaydownload() throws Exception {
        new ResumableSub_DisplayDownload(null).resume(processBA, null);
    }

    public static class ResumableSub_DisplayDownload extends BA.ResumableSub {
        main parent;

        public ResumableSub_DisplayDownload(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 7;
                                break;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 7:
                                state = 6;
                                mainsubclassshare._setrowlines(mostCurrent.activityBA,
                                        mostCurrent._lbl_tieudemucdangtai, 5);
                                mostCurrent._lbl_tieudemucdangtai.setText(BA.ObjectToCharSequence("Downloading video"));
                                mostCurrent._img_hinhanhthumbdangtai.setVisible(true);
                                mostCurrent._xoayvong_hienthidangtai._clearview(true);
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * The sender button's tag (the row's file name) is copied to the list view's tag, where
     * _popupmenu2_menuitemclick and the delete dialog read it. The popup is rebuilt each time with
     * ids 3 (open), 4 (share) and 5 (delete).
     */
    public static String _dl_btn_menu_click() throws Exception {
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                Common.Sender(mostCurrent.activityBA));
        mostCurrent._clv_danhsachfiles._asview().setTag(_b.getTag());
        mostCurrent._popupmenu2.Initialize(mostCurrent.activityBA, "PopupMenu2",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        _b.getObject()));
        _additemformainmenu(mostCurrent._popupmenu2, 3, 3,
                BA.ObjectToString(Common.Chr(61802)) + "  Open", Colors.Black);
        _additemformainmenu(mostCurrent._popupmenu2, 4, 4,
                BA.ObjectToString(Common.Chr(61920)) + "  Share", Colors.Black);
        _additemformainmenu(mostCurrent._popupmenu2, 5, 5,
                BA.ObjectToString(Common.Chr(61944)) + "  Delete", Colors.Black);
        mostCurrent._popupmenu2.Show();
        return "";
    }

    /**
     * Downloads _url with an httpjob. When the job succeeds, its body is written to
     * _dir/_filename, replacing any existing file because the append flag is false. The job is
     * released either way, and the returned wrapper completes with the job's success flag, so a
     * failed request yields False and writes no file.
     */
    public static Common.ResumableSubWrapper _downloadandsave(String _url, String _dir, String _filename)
            throws Exception {
        ResumableSub_DownloadAndSave rsub = new ResumableSub_DownloadAndSave(null, _url, _dir, _filename);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_DownloadAndSave extends BA.ResumableSub {
        httpjob _j = null;
        File.OutputStreamWrapper _out = null;
        main parent;
        String _url;
        String _dir;
        String _filename;

        public ResumableSub_DownloadAndSave(main parent, String _url, String _dir, String _filename) {
            this.parent = parent;
            this._url = _url;
            this._dir = _dir;
            this._filename = _filename;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _j = new httpjob();
                        // The job reports to this module under an empty job name, and
                        // WaitFor("jobdone", …, _j) waits for this particular job.
                        _j._initialize(processBA, "", main.getObject());
                        _j._download(_url);
                        Common.WaitFor("jobdone", processBA, this, _j);
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        if (_j._success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _out = File.OpenOutput(_dir, _filename, false);
                        File.Copy2(_j._getinputstream().getObject(), _out.getObject());
                        _out.Close();
                        continue;
                    case 4:
                        state = -1;
                        _j._release();
                        Common.ReturnFromResumableSub(this, _j._success);
                        break;
                    case 5:
                        state = 1;
                        _j = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Invoked on the UI thread from _xulyketqua. It closes the analysis dialog, switches to the
     * downloading view and hands a _downloaddata record to taivemainserver.StartDownload.
     * EventName "dd" and Target main route progress and completion back to _dd_progress and
     * _dd_complete.
     */
    public static String _downloadvideotophone(String _link) throws Exception {
        mostCurrent._getlinkdialog.Dismiss();
        _displaydownload();
        taivemainserver._downloaddata _dd = new taivemainserver._downloaddata();
        Common.LogImpl("42818054", "hoi xem tai gi o day nhe", 0);
        _dd.url = _link;
        _dd.EventName = "dd";
        _dd.Target = getObject();
        Common.CallSubDelayed2(processBA, taivemainserver.getObject(), "StartDownload", _dd);
        return "";
    }

    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Returns the Base64 text of the given bytes, produced by StringUtils.EncodeBase64.
     */
    public static String _encodebase64(byte[] _text) throws Exception {
        return new StringUtils().EncodeBase64(_text);
    }

    /**
     * Shows the converting dialog, builds an argument list for _mode, runs the job and completes
     * its wrapper with the string from the "finishjob" event, so callers such as
     * ResumableSub_ConvertFile can wait for its "complete".
     */
    public static Common.ResumableSubWrapper _executeffmpegcommand(String _mode, String _pathfilevao, String _pathfilera)
            throws Exception {
        ResumableSub_executeffmpegcommand rsub = new ResumableSub_executeffmpegcommand(null, _mode, _pathfilevao,
                _pathfilera);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_executeffmpegcommand extends BA.ResumableSub {
        List _commandag = null;
        String _content = "";
        main parent;
        String _mode;
        String _pathfilevao;
        String _pathfilera;

        public ResumableSub_executeffmpegcommand(main parent, String _mode, String _pathfilevao, String _pathfilera) {
            this.parent = parent;
            this._mode = _mode;
            this._pathfilevao = _pathfilevao;
            this._pathfilera = _pathfilera;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _showconvertingmp3dialog();
                        _commandag = new List();
                        _commandag.Initialize();
                        continue;
                    case 1:
                        // Each mode adds its own ffmpeg-style argument list. The modes are tested
                        // one after another, and an unknown mode leaves the list empty. Example:
                        // ("ts2mp4", "/d/a.ts", "/d/a.mp4") gives -y -i /d/a.ts -codec copy
                        // /d/a.mp4. Here -y allows overwriting, "-codec copy" copies streams
                        // without re-encoding, and the three mp3 modes encode audio with
                        // libmp3lame.
                        state = 6;
                        if (_mode.equals("mp42mp3")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _commandag.AddAll(Common.ArrayToList(new String[]{"-y", "-i", _pathfilevao, "-acodec",
                                "libmp3lame", _pathfilera}));
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (_mode.equals("mp42m4a")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _commandag.AddAll(Common.ArrayToList(new String[]{"-y", "-i", _pathfilevao, "-c:v", "copy",
                                "-c:a", "aac", _pathfilera}));
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (_mode.equals("ts2mp3")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        _commandag.AddAll(Common.ArrayToList(new String[]{"-y", "-i", _pathfilevao, "-acodec",
                                "libmp3lame", _pathfilera}));
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 24;
                        if (_mode.equals("ts2mp4")) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 24;
                        _commandag.AddAll(Common.ArrayToList(new String[]{"-y", "-i", _pathfilevao, "-codec", "copy",
                                _pathfilera}));
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 30;
                        if (_mode.equals("m4a2mp3")) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 30;
                        _commandag.AddAll(Common.ArrayToList(new String[]{"-y", "-i", _pathfilevao, "-acodec",
                                "libmp3lame", _pathfilera}));
                        continue;
                    case 30:
                        state = -1;
                        // Two Sleep(0) yields let pending UI work, including drawing the
                        // converting dialog, run before the job is started.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 31;
                        break;
                    case 31:
                        state = -1;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 32;
                        break;
                    case 32:
                        state = -1;
                        // startjob is called by name on the activity context with the argument
                        // list and the input path. The sub then waits for "finishjob"; its first
                        // value becomes the returned string, and the dialog closes before the
                        // return.
                        mostCurrent._nativeme.InitializeContext(processBA);
                        mostCurrent._nativeme.RunMethod("startjob",
                                new Object[]{_commandag.getObject(), _pathfilevao});
                        Common.WaitFor("finishjob", processBA, this, null);
                        state = 33;
                        break;
                    case 33:
                        state = -1;
                        _content = (String) result[0];
                        mostCurrent._convertingdialog.Dismiss();
                        Common.ReturnFromResumableSub(this, _content);
                        break;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static void _finishjob(String _path) throws Exception {
    }

    /**
     * Calls toValidFileName through the activity context. For example "a:b?.mp4" becomes "a b
     * .mp4".
     */
    public static String _fixfilename(String _filename) throws Exception {
        mostCurrent._nativeme.InitializeContext(processBA);
        return BA.ObjectToString(mostCurrent._nativeme.RunMethod("toValidFileName", new Object[]{_filename}));
    }

    /**
     * Runs every 1000 ms while a download attempt is pending. After the deadline it sets the
     * timeout flag, stops itself, blanks the WebView so the server page stops, tells the user,
     * closes the dialog and restores the ready layout. Before the deadline it only logs and clears
     * the flag. That makes the flag false again only through a tick that runs before the deadline.
     */
    public static String _fixtimerchecktimeout_tick() throws Exception {
        if (DateTime.getNow() > _fixthoigianhethan) {
            _fixdahetgio = true;
            Common.LogImpl("4262147", "Da het gio ma khong tim duoc, tien hanh thong bao cho nguoi dung biet", 0);
            _fixtimerchecktimeout.setEnabled(false);
            mostCurrent._webviewextras1.LoadUrl("about:blank");
            Common.ToastMessageShow(BA.ObjectToCharSequence(
                    "Error when download video. Please check your Url or change server to download!"), true);
            mostCurrent._getlinkdialog.Dismiss();
            _khoiphucready();
        } else {
            Common.LogImpl("4262155", "Working...", 0);
            _fixdahetgio = false;
        }
        return "";
    }

    /**
     * Called 1.5 s after each page finishes. It builds the script as a url declaration followed by
     * the server's processing script. Example: a link a'b becomes \tvar url='a\'b'; followed by
     * _fixchuoijavascriptxuly. When the blank page loaded on timeout finishes, the flag is already
     * true, so nothing is injected.
     */
    public static String _fixxulytongquan() throws Exception {
        if (!_fixdahetgio) {
            String _link = Common.SmartStringFormatter("", _fixlinktikcanget);
            // Escape the link so it stays inside the JavaScript string literal.
            _link = _link.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            mostCurrent._webviewextras1.ExecuteJavascript("\tvar url='" + _link + "';" + _fixchuoijavascriptxuly);
        }
        return "";
    }

    /**
     * Has no wait inside, so it runs to state -1 and completes its wrapper with _linkcuoiday
     * during the call itself. Before resolving the redirect it shows the analysis dialog and the
     * downloading layout.
     */
    public static Common.ResumableSubWrapper _getlinktodownload(String _idvideodaily) throws Exception {
        ResumableSub_getLinktoDownload rsub = new ResumableSub_getLinktoDownload(null, _idvideodaily);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_getLinktoDownload extends BA.ResumableSub {
        String _linkcuoiday = "";
        main parent;
        String _idvideodaily;

        public ResumableSub_getLinktoDownload(main parent, String _idvideodaily) {
            this.parent = parent;
            this._idvideodaily = _idvideodaily;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, _linkcuoiday);
                        return;
                    case 0:
                        state = -1;
                        _showgetlinkdialog();
                        _beforedownload();
                        _linkcuoiday = mainsubclassshare._getlinkredirect(mostCurrent.activityBA, _idvideodaily);
                        Common.LogImpl("4983048", _linkcuoiday, 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The rating dialog cannot be dismissed by tapping outside it (setCancelable(false)). Its
     * three buttons are handled in _alertgiverating_onclick through the event name
     * "alertgiverating".
     */
    public static String _givemegoodreview() throws Exception {
        AlertDialogBuilder _rate = new AlertDialogBuilder();
        _rate.Initialize(mostCurrent.activityBA, "alertgiverating");
        _rate.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("1-4 Stars"))
                .setPositiveButton(BA.ObjectToCharSequence("5 Stars"))
                .setIcon2(mainsubclassshare._fontawesometobitmap(mostCurrent.activityBA,
                        BA.ObjectToString(Common.Chr(61575)), 30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("Rate app"))
                .setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!"))
                .show();
        return "";
    }

    /**
     * Runs for each new activity instance through the "globals" event. It creates fresh wrapper
     * objects and resets the _fix* statics, including _fixdelay = 15000 ms. These objects must
     * exist before _activity_create initializes them.
     */
    public static String _globals() throws Exception {
        mostCurrent._fixdanhsachmaychu = new List();
        mostCurrent._fixspnserver = new SpinnerWrapper();
        mostCurrent._thread1 = new Threading();
        mostCurrent._webview1 = new WebViewWrapper();
        mostCurrent._webchromeclient1 = new DefaultWebChromeClient();
        mostCurrent._javascriptinterface1 = new DefaultJavascriptInterface();
        mostCurrent._webviewclient1 = new DefaultWebViewClient();
        mostCurrent._webviewextras1 = new WebViewExtras();
        mostCurrent._webviewsetting1 = new WebViewSettings();
        _fixdelay = 15000;
        _fixthoigianhethan = 0L;
        _fixdahetgio = false;
        _fixurlsiteget = "";
        _fixchuoijavascriptxuly = "";
        _fixlinktikcanget = "";
        mostCurrent._nativeme = new JavaObject();
        mostCurrent._xoayvong_hienthidangtai = new doituongtrangthaiphantram();
        mostCurrent._popupmenu2 = new RSPopupMenu();
        mostCurrent._bannerad = new AdViewWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._popupmenuitem = new RSPopupMenu();
        mostCurrent._getlinkdialog = new JSSimpleArcDialog();
        mostCurrent._loadingfilesdialog = new JSSimpleArcDialog();
        mostCurrent._convertingdialog = new JSSimpleArcDialog();
        mostCurrent._tastytoast = new tastytoastWrapper();
        mostCurrent._xb4xui = new B4XViewWrapper.XUI();
        mostCurrent._iloadremoteimage = new UniversalImageLoader();
        mostCurrent._iloptions = new uilOptions();
        mostCurrent._lbl_tieudeungdung = new LabelWrapper();
        mostCurrent._tabhost_giaodienchinh = new TabStripViewPager();
        mostCurrent._img_khoichayungdungchinh = new B4XViewWrapper();
        mostCurrent._txt_diachiurl = new EditTextWrapper();
        mostCurrent._btn_danurl = new swiftbutton();
        mostCurrent._btn_taivemedia = new swiftbutton();
        mostCurrent._clv_danhsachfiles = new customlistview();
        mostCurrent._hinhanh_thunho = new ImageViewWrapper();
        mostCurrent._lbl_tieudechitiet = new LabelWrapper();
        mostCurrent._mnu_chitietmuc = new ButtonWrapper();
        mostCurrent._lbl_huongdansudung = new LabelWrapper();
        mostCurrent._pnl_hienthimucdownload = new PanelWrapper();
        mostCurrent._backtoquit = new exitconfirmclass();
        mostCurrent._lbl_tieudemucdangtai = new LabelWrapper();
        mostCurrent._img_hinhanhthumbdangtai = new ImageViewWrapper();
        mostCurrent._btn_menuchinh = new ButtonWrapper();
        mostCurrent._img_hinhanhquangcao = new ImageViewWrapper();
        return "";
    }

    /**
     * Status 301 gives Floor(3.01) = 3 and is handled, while 404 gives 4 and is ignored. substring
     * drops the first and last characters of the header text, so a text shorter than two
     * characters would throw. The link is passed to getlinkfinalthanhcong through CallSubDelayed2.
     */
    public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason,
            int _statuscode, int _taskid) throws Exception {
        // A 3xx status carries the final link in the "location" header.
        if (Common.Floor(_response.getStatusCode() / 100.0) == 3.0) {
            String _location = BA.ObjectToString(_response.GetHeaders().Get("location"));
            _location = _location.substring(1, _location.length() - 1);
            Common.CallSubDelayed2(processBA, getObject(), "getlinkfinalthanhcong", _location);
        }
        return "";
    }

    /**
     * On a successful response, the link already held in _currentlinkwater is passed to
     * getlinkfinalthanhcong, so this path and the 3xx path end in the same sub.
     */
    public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid)
            throws Exception {
        Common.LogImpl("4851969", "POL", 0);
        Common.CallSubDelayed2(processBA, getObject(), "getlinkfinalthanhcong", _currentlinkwater);
        return "";
    }

    /**
     * Loads the next interstitial as soon as one closes, so _display_full_ads has a ready ad next
     * time. Exceptions are recorded and ignored.
     */
    public static String _iad_adclosed() throws Exception {
        try {
            mostCurrent._iad.LoadAd();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Only logs. When loading fails, the logged text is the last recorded exception.
     */
    public static String _iad_ready(boolean _isready) throws Exception {
        if (_isready) {
            Common.LogImpl("43866626", "iad is ready.", 0);
        } else {
            Common.LogImpl("43866629", "Failed to load full screen ad: "
                    + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _img_hinhanhquangcao_click() throws Exception {
        _dialog_opengift();
        return "";
    }

    public static String _img_khoichayungdungchinh_click() throws Exception {
        _openmainapporinstall();
        return "";
    }

    /**
     * Must run before any download attempt: it gives the timer a 1000 ms interval and leaves it
     * disabled. It creates the WebView with JavaScript on, registers JavaScript interfaces under
     * the name "B4A", enables database storage, and attaches chrome and view clients. The view
     * client uses the event name "WebView1", so finished pages arrive in _webview1_pagefinished.
     * Network images are blocked and scripts may open windows.
     */
    public static String _khaibaowvextra() throws Exception {
        _fixtimerchecktimeout.Initialize(processBA, "fixtimerchecktimeout", 1000L);
        _fixtimerchecktimeout.setEnabled(false);
        mostCurrent._webview1.Initialize(mostCurrent.activityBA, "WebView1");
        mostCurrent._webview1.setJavaScriptEnabled(true);
        mostCurrent._webviewextras1.Initialize(mostCurrent._webview1.getObject());
        mostCurrent._webviewextras1.AddJavascriptInterface(mostCurrent._webview1.getObject(), "B4A");
        mostCurrent._javascriptinterface1 = new DefaultJavascriptInterface();
        mostCurrent._javascriptinterface1.Initialize(mostCurrent.activityBA);
        mostCurrent._webviewextras1.AddJavascriptInterface(mostCurrent._javascriptinterface1, "B4A");
        WebViewSettings.setDatabaseEnabled(mostCurrent._webview1.getObject(), true);
        WebViewSettings.setDatabasePath(mostCurrent._webview1.getObject(), "");
        mostCurrent._webchromeclient1.Initialize(mostCurrent.activityBA, "WebChromeClient1");
        mostCurrent._webviewextras1.SetWebChromeClient(mostCurrent._webchromeclient1.getObject());
        mostCurrent._webviewclient1.Initialize(mostCurrent.activityBA, "WebView1");
        mostCurrent._webviewextras1.SetWebViewClient(mostCurrent._webviewclient1.getObject());
        mostCurrent._webviewextras1.GetSettings().SetBlockNetworkImage(true);
        mostCurrent._webviewextras1.GetSettings().SetJavaScriptCanOpenWindowsAutomatically(true);
        return "";
    }

    /**
     * Restores the ready layout: the progress panel is hidden and the paste and download buttons
     * and the instructions are shown again, undoing the visibility changes of _beforedownload.
     */
    public static String _khoiphucready() throws Exception {
        mostCurrent._pnl_hienthimucdownload.setVisible(false);
        mostCurrent._btn_taivemedia._mbase.setVisible(true);
        mostCurrent._btn_danurl._mbase.setVisible(true);
        mostCurrent._lbl_huongdansudung.setVisible(true);
        return "";
    }

    /**
     * The banner is placed below the title label, at the label's height plus 2 dip, full width and
     * 50 dip tall, so the title must already have its laid-out height. The banner and the
     * interstitial both start loading here.
     */
    public static String _loadadview(String _bannerid, String _interstitialid) throws Exception {
        mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "BannerAd", _bannerid, AdViewWrapper.SIZE_BANNER);
        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", _interstitialid);
        mostCurrent._bannerad.setColor(Colors.White);
        mostCurrent._bannerad.LoadAd();
        mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), Common.DipToCurrent(0),
                mostCurrent._lbl_tieudeungdung.getHeight() + Common.DipToCurrent(2),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
        mostCurrent._iad.LoadAd();
        return "";
    }

    /**
     * Same flow as _dl_btn_menu_click: the row's file name moves from the sender's tag to the list
     * view's tag before the popup opens. It also logs the tag and draws "Delete" in red.
     */
    public static String _mnu_chitietmuc_click() throws Exception {
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                Common.Sender(mostCurrent.activityBA));
        mostCurrent._clv_danhsachfiles._asview().setTag(_b.getTag());
        mostCurrent._popupmenu2.Initialize(mostCurrent.activityBA, "PopupMenu2",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        _b.getObject()));
        Common.LogImpl("42228230", BA.ObjectToString(_b.getTag()), 0);
        _additemformainmenu(mostCurrent._popupmenu2, 3, 3,
                BA.ObjectToString(Common.Chr(61802)) + "  Open", Colors.Black);
        _additemformainmenu(mostCurrent._popupmenu2, 4, 4,
                BA.ObjectToString(Common.Chr(61920)) + "  Share", Colors.Black);
        _additemformainmenu(mostCurrent._popupmenu2, 5, 5,
                BA.ObjectToString(Common.Chr(61944)) + "  Delete", Colors.Red);
        mostCurrent._popupmenu2.Show();
        return "";
    }

    /** No icon for a Msgbox2Async dialog. */
    private static CanvasWrapper.BitmapWrapper noIcon() {
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                Common.Null);
    }

    /**
     * Looks for three package names in a fixed order, counting matches and remembering the last
     * match in _tenappdacai. With none found, a store page is offered. With one, that app is
     * launched. With two or three, the user picks which one to launch.
     */
    public static void _openmainapporinstall() throws Exception {
        new ResumableSub_openmainapporinstall(null).resume(processBA, null);
    }

    public static class ResumableSub_openmainapporinstall extends BA.ResumableSub {
        int _soluongappdacai = 0;
        String _tenappdacai = "";
        List _dsappcai = null;
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        IntentWrapper _in = null;
        PackageManagerWrapper _pm = null;
        Map _mapapp1 = null;
        Map _mapapp2 = null;
        main parent;

        public ResumableSub_openmainapporinstall(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                _soluongappdacai = 0;
                                _tenappdacai = "";
                                _dsappcai = new List();
                                _dsappcai.Initialize();
                                continue;
                            case 1:
                                state = 4;
                                if (mainsubclassshare._checkmainappisinstalled(mostCurrent.activityBA,
                                        "com.ss.android.ugc.trill")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _soluongappdacai++;
                                _tenappdacai = "com.ss.android.ugc.trill";
                                _dsappcai.Add(Common.createMap(new Object[]{"appname", "Tiktok", "packagename",
                                        _tenappdacai}).getObject());
                                continue;
                            case 4:
                                state = 7;
                                if (mainsubclassshare._checkmainappisinstalled(mostCurrent.activityBA,
                                        "com.zhiliaoapp.musically")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _soluongappdacai++;
                                _tenappdacai = "com.zhiliaoapp.musically";
                                _dsappcai.Add(Common.createMap(new Object[]{"appname", "Tiktok/Musically",
                                        "packagename", _tenappdacai}).getObject());
                                continue;
                            case 7:
                                state = 10;
                                if (mainsubclassshare._checkmainappisinstalled(mostCurrent.activityBA,
                                        "com.zhiliaoapp.musically.go")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _soluongappdacai++;
                                _tenappdacai = "com.zhiliaoapp.musically.go";
                                _dsappcai.Add(Common.createMap(new Object[]{"appname", "Tiktok Lite", "packagename",
                                        _tenappdacai}).getObject());
                                continue;
                            case 10:
                                state = 23;
                                // No match: a toast plus a three-button dialog. POSITIVE opens the
                                // store page of the first package checked, NEGATIVE the third and
                                // CANCEL the second.
                                if (_soluongappdacai == 0) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("You need install official "
                                        + _appnametodownload + " app to use app"), true);
                                Common.Msgbox2Async(BA.ObjectToCharSequence("App need use official " + _appnametodownload
                                                + " to share into app. But we not found " + _appnametodownload
                                                + " app on your phone. Do you want to install " + _appnametodownload
                                                + " from Google Play ??"),
                                        BA.ObjectToCharSequence("Install official " + _appnametodownload + " app"),
                                        "TikTok", "Tiktok/Musically", "Tiktok LITE", noIcon(), processBA, false);
                                Common.WaitFor("msgbox_result", processBA, this, null);
                                state = 122;
                                break;
                            case 13:
                                state = 16;
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _market = new IntentWrapper();
                                _uri = "market://details?id=com.ss.android.ugc.trill";
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 16:
                                state = 19;
                                if (_result == DialogResponse.NEGATIVE) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                // Negative button is "Tiktok LITE".
                                state = 19;
                                _market = new IntentWrapper();
                                _uri = "market://details?id=com.zhiliaoapp.musically.go";
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 19:
                                state = 22;
                                if (_result == DialogResponse.CANCEL) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                // Cancel button is "Tiktok/Musically".
                                state = 22;
                                _market = new IntentWrapper();
                                _uri = "market://details?id=com.zhiliaoapp.musically";
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 38;
                                // Exactly one match: _tenappdacai holds it, and its launch intent
                                // from GetApplicationIntent is started. Any exception is swallowed
                                // by catch state 36.
                                if (_soluongappdacai == 1) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                continue;
                            case 26:
                                state = 37;
                                catchState = 36;
                                state = 28;
                                continue;
                            case 28:
                                state = 29;
                                catchState = 36;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent(_tenappdacai);
                                continue;
                            case 29:
                                state = 34;
                                if (_in.IsInitialized()) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 37;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 34:
                                state = 37;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 36:
                                state = 37;
                                catchState = 0;
                                continue;
                            case 37:
                                state = 38;
                                catchState = 0;
                                continue;
                            case 38:
                                state = 72;
                                // Two matches: the dialog buttons take their labels from the two
                                // maps in check order. POSITIVE launches the first, NEGATIVE the
                                // second, and the middle "Cancel" launches nothing. For example,
                                // with only the second and third packages installed, POSITIVE
                                // launches the second package checked.
                                if (_soluongappdacai == 2) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                _mapapp1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        _dsappcai.Get(0));
                                _mapapp2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        _dsappcai.Get(1));
                                Common.Msgbox2Async(BA.ObjectToCharSequence("We found you installed 2 version of TikTok. Which version you want to run??"),
                                        BA.ObjectToCharSequence("Select TikTok app to run"),
                                        BA.ObjectToString(_mapapp1.Get("appname")), "Cancel",
                                        BA.ObjectToString(_mapapp2.Get("appname")), noIcon(), processBA, false);
                                Common.WaitFor("msgbox_result", processBA, this, null);
                                state = 123;
                                break;
                            case 41:
                                state = 56;
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 43;
                                }
                                continue;
                            case 43:
                                state = 44;
                                continue;
                            case 44:
                                state = 55;
                                catchState = 54;
                                state = 46;
                                continue;
                            case 46:
                                state = 47;
                                catchState = 54;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent(BA.ObjectToString(_mapapp1.Get("packagename")));
                                continue;
                            case 47:
                                state = 52;
                                if (_in.IsInitialized()) {
                                    state = 49;
                                }
                                continue;
                            case 49:
                                state = 55;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 52:
                                state = 55;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 54:
                                state = 55;
                                catchState = 0;
                                continue;
                            case 55:
                                state = 56;
                                catchState = 0;
                                continue;
                            case 56:
                                state = 71;
                                if (_result == DialogResponse.NEGATIVE) {
                                    state = 58;
                                }
                                continue;
                            case 58:
                                state = 59;
                                continue;
                            case 59:
                                state = 70;
                                catchState = 69;
                                state = 61;
                                continue;
                            case 61:
                                state = 62;
                                catchState = 69;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent(BA.ObjectToString(_mapapp2.Get("packagename")));
                                continue;
                            case 62:
                                state = 67;
                                if (_in.IsInitialized()) {
                                    state = 64;
                                }
                                continue;
                            case 64:
                                state = 70;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 67:
                                state = 70;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 69:
                                state = 70;
                                catchState = 0;
                                continue;
                            case 70:
                                state = 71;
                                catchState = 0;
                                continue;
                            case 71:
                                state = 72;
                                continue;
                            case 72:
                                state = 121;
                                // Three matches: POSITIVE launches the first package checked,
                                // CANCEL the second and NEGATIVE the third, matching the button
                                // order of the zero-match dialog.
                                if (_soluongappdacai == 3) {
                                    state = 74;
                                }
                                continue;
                            case 74:
                                state = 75;
                                Common.Msgbox2Async(BA.ObjectToCharSequence("We found you installed 3 version of TikTok. Which version you want to run??"),
                                        BA.ObjectToCharSequence("Select TikTok app to run"), "TikTok",
                                        "TikTok/Musically", "TikTok LITE", noIcon(), processBA, false);
                                Common.WaitFor("msgbox_result", processBA, this, null);
                                state = 124;
                                break;
                            case 75:
                                state = 90;
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 77;
                                }
                                continue;
                            case 77:
                                state = 78;
                                continue;
                            case 78:
                                state = 89;
                                catchState = 88;
                                state = 80;
                                continue;
                            case 80:
                                state = 81;
                                catchState = 88;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent("com.ss.android.ugc.trill");
                                continue;
                            case 81:
                                state = 86;
                                if (_in.IsInitialized()) {
                                    state = 83;
                                }
                                continue;
                            case 83:
                                state = 89;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 86:
                                state = 89;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 88:
                                state = 89;
                                catchState = 0;
                                continue;
                            case 89:
                                state = 90;
                                catchState = 0;
                                continue;
                            case 90:
                                state = 105;
                                if (_result == DialogResponse.CANCEL) {
                                    state = 92;
                                }
                                continue;
                            case 92:
                                state = 93;
                                continue;
                            case 93:
                                state = 104;
                                catchState = 103;
                                state = 95;
                                continue;
                            case 95:
                                state = 96;
                                catchState = 103;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent("com.zhiliaoapp.musically");
                                continue;
                            case 96:
                                state = 101;
                                if (_in.IsInitialized()) {
                                    state = 98;
                                }
                                continue;
                            case 98:
                                state = 104;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 101:
                                state = 104;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 103:
                                state = 104;
                                catchState = 0;
                                continue;
                            case 104:
                                state = 105;
                                catchState = 0;
                                continue;
                            case 105:
                                state = 120;
                                if (_result == DialogResponse.NEGATIVE) {
                                    state = 107;
                                }
                                continue;
                            case 107:
                                state = 108;
                                continue;
                            case 108:
                                state = 119;
                                catchState = 118;
                                state = 110;
                                continue;
                            case 110:
                                state = 111;
                                catchState = 118;
                                _pm = new PackageManagerWrapper();
                                _in = _pm.GetApplicationIntent("com.zhiliaoapp.musically.go");
                                continue;
                            case 111:
                                state = 116;
                                if (_in.IsInitialized()) {
                                    state = 113;
                                }
                                continue;
                            case 113:
                                state = 119;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 116:
                                state = 119;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 118:
                                state = 119;
                                catchState = 0;
                                continue;
                            case 119:
                                state = 120;
                                catchState = 0;
                                continue;
                            case 120:
                                state = 121;
                                continue;
                            case 121:
                                state = -1;
                                continue;
                            case 122:
                                state = 13;
                                _result = (Integer) result[0];
                                continue;
                            case 123:
                                state = 41;
                                _result = (Integer) result[0];
                                continue;
                            case 124:
                                state = 75;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Policy prompt that cannot be dismissed by tapping outside it, with an empty negative label.
     * Its buttons reach _dialogpolicy_onclick through the event name "dialogpolicy".
     */
    public static String _openpolicy() throws Exception {
        AlertDialogBuilder _policy = new AlertDialogBuilder();
        _policy.Initialize(mostCurrent.activityBA, "dialogpolicy");
        _policy.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence(""))
                .setPositiveButton(BA.ObjectToCharSequence("Open Policy"))
                .setIcon2(mainsubclassshare._fontawesometobitmap(mostCurrent.activityBA,
                        BA.ObjectToString(Common.Chr(62053)), 30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("Open Privacy Policy"))
                .setMessage(BA.ObjectToCharSequence("Do you want to open privacy policy webpage?")).show();
        return "";
    }

    /**
     * Empty body under the "msgbox_result" name used with Common.WaitFor. The waiting state
     * machines receive the chosen button as result[0].
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Opens or shares a file from the app folder. It first copies the file asynchronously into
     * starter._provider._sharedfolder under the same name, because the intent carries the
     * provider's URI for that copy, not the original path.
     */
    public static void _openwithorsharefile(String _file, boolean _open) throws Exception {
        new ResumableSub_OpenWithOrShareFile(null, _file, _open).resume(processBA, null);
    }

    public static class ResumableSub_OpenWithOrShareFile extends BA.ResumableSub {
        boolean _success = false;
        IntentWrapper _in = null;
        main parent;
        String _tenfile;
        boolean _open;

        public ResumableSub_OpenWithOrShareFile(main parent, String _file, boolean _open) {
            this.parent = parent;
            this._tenfile = _file;
            this._open = _open;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                // The copy's success flag is only logged, not checked, and the
                                // flow goes on to build the intent either way after one Sleep(0).
                                Common.ProgressDialogShow(mostCurrent.activityBA,
                                        BA.ObjectToCharSequence("Please wait..."));
                                Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,
                                        _full_path_app_folder, _tenfile, starter._provider._sharedfolder, _tenfile));
                                state = 31;
                                break;
                            case 1:
                                state = 30;
                                // _open picks VIEW with the provider URI as data. Otherwise SEND
                                // is used with the URI in EXTRA_STREAM and
                                // FLAG_GRANT_READ_URI_PERMISSION, so the receiving app may read
                                // it.
                                if (_open) {
                                    state = 3;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 3:
                                state = 4;
                                _in.Initialize("android.intent.action.VIEW", "");
                                starter._provider._setfileuriasintentdata(_in, _tenfile);
                                continue;
                            case 4:
                                state = 9;
                                if (!_tenfile.toLowerCase().endsWith(".ts") && !_tenfile.toLowerCase().endsWith(".mp4")) {
                                    state = 8;
                                    continue;
                                }
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                _in.SetType("video/*");
                                continue;
                            case 8:
                                state = 9;
                                _in.SetType("audio/*");
                                continue;
                            case 9:
                                state = 10;
                                Common.ProgressDialogHide();
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                // The interstitial is requested right after the intent starts. If
                                // no app can take the intent, catch state 14 shows "No app to open
                                // file".
                                Common.StartActivity(processBA, _in.getObject());
                                _display_full_ads();
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 33;
                                break;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to open file"),
                                        BA.ObjectToCharSequence("Sorry! No app to open file"), mostCurrent.activityBA);
                                continue;
                            case 15:
                                state = 30;
                                catchState = 0;
                                continue;
                            case 17:
                                state = 18;
                                _in.Initialize("android.intent.action.SEND", "");
                                _in.PutExtra("android.intent.extra.STREAM", starter._provider._getfileuri(_tenfile));
                                _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                continue;
                            case 18:
                                state = 23;
                                if (!_tenfile.toLowerCase().endsWith(".ts") && !_tenfile.toLowerCase().endsWith(".mp4")) {
                                    state = 22;
                                    continue;
                                }
                                state = 20;
                                continue;
                            case 20:
                                state = 23;
                                _in.SetType("video/*");
                                continue;
                            case 22:
                                state = 23;
                                _in.SetType("audio/*");
                                continue;
                            case 23:
                                state = 24;
                                Common.ProgressDialogHide();
                                continue;
                            case 24:
                                state = 29;
                                catchState = 28;
                                state = 26;
                                continue;
                            case 26:
                                state = 29;
                                catchState = 28;
                                Common.StartActivity(processBA, _in.getObject());
                                _display_full_ads();
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 34;
                                break;
                            case 28:
                                state = 29;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to share file"),
                                        BA.ObjectToCharSequence("Sorry! No app to share file"), mostCurrent.activityBA);
                                continue;
                            case 29:
                                state = 30;
                                catchState = 0;
                                continue;
                            case 30:
                                state = -1;
                                continue;
                            case 31:
                                state = 1;
                                _success = (Boolean) result[0];
                                Common.LogImpl("43342340", "Success: " + BA.ObjectToString(_success), 0);
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 32;
                                break;
                            case 32:
                                state = 1;
                                Common.ProgressDialogHide();
                                _in = new IntentWrapper();
                                continue;
                            case 33:
                                state = 15;
                                continue;
                            case 34:
                                state = 29;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * The file name comes from the list view's tag, set by the row menu click. Ids 3, 4 and 5
     * open, share and ask before deleting. Ids 6 and 7 convert to mp4 and mp3. Returning false
     * passes the click on.
     */
    public static boolean _popupmenu2_menuitemclick(int _id) throws Exception {
        String _filename = BA.ObjectToString(mostCurrent._clv_danhsachfiles._asview().getTag());
        Common.LogImpl("42293763", BA.NumberToString(_id), 0);
        if (_id == 3) {
            _openwithorsharefile(_filename, true);
        }
        if (_id == 4) {
            _openwithorsharefile(_filename, false);
        }
        if (_id == 5) {
            AlertDialogBuilder _del = new AlertDialogBuilder();
            _del.Initialize(mostCurrent.activityBA, "AlertDialogDelete");
            _del.setCancelable(true).setNegativeButton(BA.ObjectToCharSequence("No"))
                    .setPositiveButton(BA.ObjectToCharSequence("Yes"))
                    .setIcon2(mainsubclassshare._fontawesometobitmap(mostCurrent.activityBA,
                            BA.ObjectToString(Common.Chr(61736)), 30.0F, Colors.Red).getObject())
                    .setTitle(BA.ObjectToCharSequence("Delete?"))
                    .setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
        } else if (_id == 6) {
            _convertfile(_filename, "mp4");
        } else if (_id == 7) {
            _convertfile(_filename, "mp3");
        }
        return false;
    }

    /**
     * Ids match the main popup: 0 shares a text with the app's store link through a chooser, 1
     * shows the rating dialog, 2 starts a feedback email, 3 the policy prompt and 4 the more-apps
     * prompt.
     */
    public static boolean _popupmenuitem_menuitemclick(int _index) throws Exception {
        if (_index == 0) {
            _sharemessageaboutapp(B4AApplication.getLabelName()
                    + " is a very good app! You can download here : https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName(), "choose");
        }
        if (_index == 1) {
            _givemegoodreview();
        } else {
            if (_index == 2) {
                mainsubclassshare._emailerror(mostCurrent.activityBA, "About app : " + B4AApplication.getLabelName(),
                        "Some things need improve: ");
            }
            if (_index == 3) {
                _openpolicy();
            } else if (_index == 4) {
                _dialog_openmoreapps();
            }
        }
        return false;
    }

    /**
     * The gift prompt's button shows an interstitial ad.
     */
    public static String _promptopengift_promptclick() throws Exception {
        Common.LogImpl("43670017", "Hien thi quang cao fukll", 0);
        _display_full_ads();
        return "";
    }

    /**
     * Runs the static initializers of this and the related modules once per process, in a fixed
     * order. A checked exception from any of them is rethrown unchecked, which stops activity
     * creation.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                starter._process_globals();
                mainsubclassshare._process_globals();
                frm_loader._process_globals();
                taivemainserver._process_globals();
                taive2server._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Sets the static defaults, including a new timer and a new RuntimePermissions object, the
     * target app name used in messages, and the folder name used to build _full_path_app_folder.
     */
    public static String _process_globals() throws Exception {
        _fixtimerchecktimeout = new Timer();
        _fixorigin = "";
        _fixreferer = "";
        _remotecookie = "";
        _remoteorigin = "";
        _remotereferer = "";
        _remoteuseragent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36";
        _site_remote_getlinknowatermark = "http://data.getlink.example:2086/getlink";
        _full_path_app_folder = "";
        _runtime_permissionapp = new RuntimePermissions();
        _appnametodownload = "TikTok";
        _current_url = "";
        _link_privacy = "https://policy.example/privacy/";
        _link_dev_app = "";
        _use_remote_getlink = false;
        _use_remote_getidvideo = false;
        _site_remote_getlink = "";
        _site_remote_getidvideo = "";
        _directory_app = "TikTok-Video-Downloader";
        _currentlinkwater = "";
        _aachedotai = "local";
        _aalinkguithongtintaotruyvan = "";
        _aalinkguithongtinmanguonxulyonline = "";
        return "";
    }

    /**
     * Fetches the remote configuration and completes its wrapper with "NAPXONG" whether the
     * request succeeds, fails or throws. ResumableSub_Activity_Create waits for it before hiding
     * the startup progress dialog.
     */
    public static Common.ResumableSubWrapper _remote_api_fetcher() throws Exception {
        ResumableSub_remote_api_fetcher rsub = new ResumableSub_remote_api_fetcher(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_remote_api_fetcher extends BA.ResumableSub {
        int loopLimit;
        int loopStep;
        stringfunctions _sf = null;
        httpjob _j = null;
        JSONParser _parser = null;
        Map _root = null;
        String _urinewversion = "";
        String _hasnewversion = "";
        String _noticenewversion = "";
        String _hasnewapptoads = "";
        String _noticenewapptoads = "";
        String _urinewapptoads = "";
        int _i = 0;
        IntentWrapper _market = null;
        String _uri = "";
        int _result = 0;
        main parent;

        public ResumableSub_remote_api_fetcher(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 24;
                                catchState = 23;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 23;
                                _sf = new stringfunctions();
                                _j = new httpjob();
                                _j._initialize(processBA, "remote_api_fetcher", main.getObject());
                                // The request timeout is 300000 ms (5 minutes), and the job
                                // reports to this module as "remote_api_fetcher".
                                _j._getrequest().setTimeout(300000);
                                Common.LogImpl("4458759", "Thay doi url loader o day", 0);
                                _j._download(_sf._vv3("\u00ed\u00ee\u00f2\u00e9\u00ad\u00b2\u00ef\u00ef\u00e0\u00ed\u00ee\u00f2\u00e9\u00f3\u00f2\u00e8\u00eb\u00ae\u00ec\u00ee\u00f3\u00f2\u00f4\u00e2\u00ea\u00ed\u00e8\u00eb\u00f3\u00e4\u00e6\u00ea\u00ee\u00f3\u00ea\u00e8\u00f3\u00ae\u00ef\u00ee\u00f3\u00ad\u00ed\u00e0\u00e7\u00ef\u00f4\u00f3\u00ae\u00ae\u00b9\u00ef\u00f3\u00f3\u00e7"));
                                Common.WaitFor("jobdone", processBA, this, _j);
                                state = 25;
                                break;
                            case 4:
                                state = 21;
                                if (_j._success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _parser = new JSONParser();
                                // The reply must be a JSON object. Its fields fill the version and
                                // promotion notices and _fixorigin and _fixreferer. "listmaychu"
                                // replaces the server list, and the spinner is cleared so its
                                // entries match the new list.
                                _parser.Initialize(_j._getstring());
                                _root = _parser.NextObject();
                                _urinewversion = BA.ObjectToString(_root.Get("uriNewVersion"));
                                _hasnewversion = BA.ObjectToString(_root.Get("hasNewVersion"));
                                _noticenewversion = BA.ObjectToString(_root.Get("noticeNewVersion"));
                                _hasnewapptoads = BA.ObjectToString(_root.Get("hasNewApptoAds"));
                                _noticenewapptoads = BA.ObjectToString(_root.Get("noticeNewApptoAds"));
                                _urinewapptoads = BA.ObjectToString(_root.Get("uriNewApptoAds"));
                                _fixorigin = BA.ObjectToString(_root.Get("origin"));
                                _fixreferer = BA.ObjectToString(_root.Get("referer"));
                                mostCurrent._fixdanhsachmaychu = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                        _root.Get("listmaychu"));
                                mostCurrent._fixspnserver.Clear();
                                continue;
                            case 7:
                                state = 10;
                                loopStep = 1;
                                // Adds one spinner entry per server. With 3 servers loopLimit is 2
                                // and the entries are "Server 1" to "Server 3". An empty list
                                // gives loopLimit -1, and no entries are added.
                                loopLimit = mostCurrent._fixdanhsachmaychu.getSize() - 1;
                                _i = 0;
                                state = 26;
                                continue;
                            case 9:
                                state = 27;
                                mostCurrent._fixspnserver.Add("Server " + BA.NumberToString(_i + 1));
                                continue;
                            case 10:
                                state = 13;
                                // Only a value whose text is exactly "true" triggers this. The
                                // update notice is shown without waiting, the update URI opens and
                                // the activity finishes right away.
                                if (_hasnewversion.equals("true")) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                Common.MsgboxAsync(BA.ObjectToCharSequence(_noticenewversion),
                                        BA.ObjectToCharSequence("Update new version"), processBA);
                                _market = new IntentWrapper();
                                _uri = _urinewversion;
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(processBA, _market.getObject());
                                mostCurrent._activity.Finish();
                                continue;
                            case 13:
                                state = 20;
                                // The promotion dialog is awaited. OK opens its URI and finishes
                                // the activity; Cancel continues normally.
                                if (_hasnewapptoads.equals("true")) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                Common.Msgbox2Async(BA.ObjectToCharSequence(_noticenewapptoads),
                                        BA.ObjectToCharSequence("New My App"), "OK", "Cancel", "",
                                        noIcon(), processBA, false);
                                Common.WaitFor("msgbox_result", processBA, this, null);
                                state = 28;
                                break;
                            case 16:
                                state = 19;
                                if (_result == DialogResponse.POSITIVE) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                _market = new IntentWrapper();
                                _uri = _urinewapptoads;
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                Common.StartActivity(processBA, _market.getObject());
                                mostCurrent._activity.Finish();
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                state = 21;
                                continue;
                            case 21:
                                state = 24;
                                // The job is released only on this path. A request that throws
                                // goes to catch state 23, which shows a toast instead.
                                _j._release();
                                continue;
                            case 23:
                                state = 24;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"),
                                        false);
                                continue;
                            case 24:
                                state = -1;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, "NAPXONG");
                                break;
                            case 25:
                                state = 4;
                                _j = (httpjob) result[0];
                                continue;
                            case 26:
                                state = 10;
                                if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                                    state = 9;
                                }
                                continue;
                            case 27:
                                state = 26;
                                _i = _i + loopStep;
                                continue;
                            case 28:
                                state = 16;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Logs the two scan-callback values, the scanned path and the resulting URI, and returns Null
     * because the listener's method returns nothing.
     */
    public static Object _scancompleted_event(String _methodname, Object[] _args) throws Exception {
        Common.LogImpl("43080193", BA.ObjectToString(_args[0]), 0);
        Common.LogImpl("43080194", BA.ObjectToString(_args[1]), 0);
        return Common.Null;
    }

    /**
     * "choose", in any case, makes intnt wrap the text in a chooser. Any other value passes "" as
     * the target, which intnt hands to setPackage.
     */
    public static String _sharemessageaboutapp(String _message, String _chooserorapp) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        String _target;
        switch (BA.switchObjectToInt(_chooserorapp.toLowerCase(), "choose")) {
            case 0:
                _target = "choose";
                break;
            default:
                _target = "";
                break;
        }
        IntentWrapper _i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                _jo.RunMethod("intnt", new String[]{_message, _target}));
        Common.StartActivity(processBA, _i.getObject());
        return "";
    }

    /**
     * Explains why storage access is needed and, on OK, asks for WRITE_EXTERNAL_STORAGE. The
     * answer arrives in _activity_permissionresult, which shows this dialog again on denial.
     */
    public static void _show_dialog_permission() throws Exception {
        new ResumableSub_show_dialog_permission(null).resume(processBA, null);
    }

    public static class ResumableSub_show_dialog_permission extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_show_dialog_permission(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Because app need to save file on your phone! So app need this permission! Please allow it to app can work"),
                                BA.ObjectToCharSequence("Please allow permission to save file"), "OK", "", "",
                                B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _runtime_permissionapp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Rebuilds the DOWNLOAD list. It shows the loading dialog and yields with Sleep(0), then
     * clears the list and reads the folder's files through _sortfilebydateandname. Only media
     * files get rows, the list jumps to the first row when any exist, and the dialog closes at the
     * end.
     */
    public static void _show_gallery_files() throws Exception {
        new ResumableSub_Show_Gallery_Files(null).resume(processBA, null);
    }

    public static class ResumableSub_Show_Gallery_Files extends BA.ResumableSub {
        int loopLimit;
        int loopStep;
        List _list_converted_files = null;
        int _i = 0;
        mainsubclassshare._filenameanddate _fnanddate = null;
        Map _mapgui = null;
        main parent;

        public ResumableSub_Show_Gallery_Files(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _showloadfilesdialog();
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 18;
                        break;
                    case 1:
                        state = 17;
                        // If the sort call returned an uninitialized list, the loop is skipped and
                        // only the dialog is dismissed.
                        if (_list_converted_files.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 11;
                        loopStep = 1;
                        loopLimit = _list_converted_files.getSize() - 1;
                        _i = 0;
                        state = 19;
                        continue;
                    case 6:
                        state = 7;
                        _fnanddate = (mainsubclassshare._filenameanddate) _list_converted_files.Get(_i);
                        _mapgui = new Map();
                        _mapgui.Initialize();
                        _mapgui.Put("id", _i + 1);
                        _mapgui.Put("filename", _fnanddate.filenamestr);
                        continue;
                    case 7:
                        state = 10;
                        // Extensions are matched without regard to case, so for files [a.mp4,
                        // notes.txt, b.MP3] two rows are added.
                        if (_fnanddate.filenamestr.toLowerCase().endsWith(".mp3")
                                || _fnanddate.filenamestr.toLowerCase().endsWith(".m4a")
                                || _fnanddate.filenamestr.toLowerCase().endsWith(".mp4")
                                || _fnanddate.filenamestr.toLowerCase().endsWith(".ts")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        // Row date text is time, then " - ", then date. _create_item_gallery
                        // receives it, and the file name doubles as the row's value for
                        // _clv_danhsachfiles_itemclick.
                        String dateText = DateTime.Time(_fnanddate.TimeStr) + " - " + DateTime.Date(_fnanddate.TimeStr);
                        mostCurrent._clv_danhsachfiles._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new B4XViewWrapper(),
                                        _create_item_gallery(_fnanddate.filenamestr, dateText,
                                                mostCurrent._clv_danhsachfiles._asview().getWidth()).getObject()),
                                _fnanddate.filenamestr);
                        continue;
                    case 10:
                        state = 20;
                        continue;
                    case 11:
                        state = 16;
                        if (mostCurrent._clv_danhsachfiles._getsize() > 0) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 16;
                        mostCurrent._clv_danhsachfiles._jumptoitem(0);
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = -1;
                        mostCurrent._loadingfilesdialog.Dismiss();
                        continue;
                    case 18:
                        state = 1;
                        Common.DoEvents();
                        mostCurrent._clv_danhsachfiles._clear();
                        _list_converted_files = mainsubclassshare._sortfilebydateandname(mostCurrent.activityBA,
                                File.getDirRootExternal() + "/" + _directory_app, false);
                        continue;
                    case 19:
                        state = 11;
                        if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                            state = 6;
                        }
                        continue;
                    case 20:
                        state = 19;
                        _i = _i + loopStep;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Shows a non-cancelable-looking arc dialog with loader style 1, three fixed ARGB colors and a
     * converting message. The event name "convertingdialog" links its events. Any failure is only
     * logged.
     */
    public static String _showconvertingmp3dialog() throws Exception {
        try {
            JSArcConfiguration _config = new JSArcConfiguration();
            _config.Initialize(processBA);
            _config.setLoaderStyle(1);
            _config.setColors(new int[]{-432070, -4246004, -7929856});
            _config.setText("Converting ..\nPlease wait...");
            mostCurrent._convertingdialog.Initialize(mostCurrent.activityBA, "convertingdialog");
            mostCurrent._convertingdialog.Show2(_config, true);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("41441802", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Same arc configuration as the converting dialog, with the analysis message. _getlinkdialog
     * is dismissed by the timeout tick, by _downloadvideotophone and by the click handler's catch
     * path.
     */
    public static String _showgetlinkdialog() throws Exception {
        try {
            JSArcConfiguration _config = new JSArcConfiguration();
            _config.Initialize(processBA);
            _config.setLoaderStyle(1);
            _config.setColors(new int[]{-432070, -4246004, -7929856});
            _config.setText("Analyzing..\nPlease wait...");
            mostCurrent._getlinkdialog.Initialize(mostCurrent.activityBA, "getlinkdialog");
            mostCurrent._getlinkdialog.Show2(_config, true);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("41310730", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Same arc configuration with the file-reading message. _show_gallery_files dismisses it when
     * the list is done.
     */
    public static String _showloadfilesdialog() throws Exception {
        try {
            JSArcConfiguration _config = new JSArcConfiguration();
            _config.Initialize(processBA);
            _config.setLoaderStyle(1);
            _config.setColors(new int[]{-432070, -4246004, -7929856});
            _config.setText("Reading files..\nPlease wait...");
            mostCurrent._loadingfilesdialog.Initialize(mostCurrent.activityBA, "loadingfilesdialog");
            mostCurrent._loadingfilesdialog.Show2(_config, true);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("41376266", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Page 1 is the DOWNLOAD list, so selecting it rebuilds the gallery from disk.
     */
    public static String _tabhost_giaodienchinh_pageselected(int _position) throws Exception {
        if (_position == 1) {
            _show_gallery_files();
        }
        return "";
    }

    /**
     * Opens a store search for the publisher in _link_dev_app. If starting the intent throws, a
     * short toast appears instead.
     */
    public static String _viewmoreourapps_promptclick() throws Exception {
        Common.LogImpl("43473409", "Intent mo cua hang", 0);
        try {
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + _link_dev_app);
            Common.StartActivity(processBA, _in.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
        }
        return "";
    }

    /**
     * Every finished page, including the blank page loaded on timeout, waits 1.5 s before
     * _fixxulytongquan. The timeout flag then decides whether a script is injected.
     */
    public static void _webview1_pagefinished(String _url) throws Exception {
        new ResumableSub_WebView1_PageFinished(null, _url).resume(processBA, null);
    }

    public static class ResumableSub_WebView1_PageFinished extends BA.ResumableSub {
        main parent;
        String _url;

        public ResumableSub_WebView1_PageFinished(main parent, String _url) {
            this.parent = parent;
            this._url = _url;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        Common.Sleep(mostCurrent.activityBA, this, 1500);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        _fixxulytongquan();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Receives the JSON result: the timeout timer stops, and the "video_no_mark_url_2" field is
     * taken as the final link. The download starts through RunOnGuiThread, so the UI changes in
     * _downloadvideotophone run on the UI thread whatever thread calls this method.
     */
    public static String _xulyketqua(String _json) throws Exception {
        _fixtimerchecktimeout.setEnabled(false);
        Common.LogImpl("4393220", "Thanh cong roi khong dem gio nua", 0);
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_json);
        String _linktiktoknowmark = BA.ObjectToString(_parser.NextObject().Get("video_no_mark_url_2"));
        mostCurrent._thread1.Initialise(processBA, "Thread1");
        mostCurrent._thread1.RunOnGuiThread("downloadVideotoPhone", new String[]{_linktiktoknowmark});
        return "";
    }

    /**
     * Builds an ACTION_SEND text/plain intent carrying text. "choose" wraps it in a chooser titled
     * "Share using". Any other value is set as the target package.
     */
    public Intent intnt(String text, String target) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        if ("choose".equals(target)) {
            intent = Intent.createChooser(intent, "Share using");
        } else {
            intent.setPackage(target);
        }
        return intent;
    }

    /**
     * Replaces each of : \ / * " ? | < > ' with one space, so the length stays the same. For
     * example "a/b:c" becomes "a b c".
     */
    public static String toValidFileName(String fileName) {
        return fileName.replaceAll("[:\\\\/*\"?|<>']", " ");
    }

    /**
     * Posted by onResume on later resumes. When it runs it raises activity_resume only if the
     * activity it was made for, held weakly, is still mostCurrent. A pause or another instance in
     * between therefore cancels it.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Runs activity_keypress either at once or posted, for deferred Back presses. Only an explicit
     * false result lets Back finish the activity; a null or true result counts as handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (consumed != null && !consumed) {
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu item click into the event "<name>_click", lower-cased when the listener is
     * built, with the item title as sender. Returning true stops further handling of the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the current layout has a non-zero width. It then fixes the layout
     * params to the measured size and calls afterFirstLayout once. If the activity was paused
     * meanwhile (mostCurrent null), polling stops without creating anything.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
