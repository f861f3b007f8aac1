/*
 * Main screen of a VPN client: the user picks one of three carrier networks and toggles a
 * connection with the central button, and the screen mirrors the bound VPN service's state and
 * traffic. A tap goes through checkConnectState to connectToVPN, which picks the next server from
 * the saved list for the chosen network. connectToServer may then start a local SSL relay before
 * startOpenConnectVPN hands the profile to a permission activity. Status comes back through the
 * VPNConnector created in onResume, whose onUpdate drives updateOpenConnectUI and
 * updateTrafficStats on the UI thread. The static flags on Application (isConnected,
 * isConnectAttempted, isOpenConnect) are shared state read and written across these paths, and
 * most settings are read from fresh UserDefaults instances rather than the field.
 */
package com.obralia.redchilly.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.openconnect.VpnProfile;
import app.openconnect.core.ProfileManager;
import app.openconnect.core.VPNConnector;
import app.utils.Connectivity;
import app.utils.UserDefaults;

import com.obralia.redchilly.Application;
import com.obralia.redchilly.R;
import com.obralia.redchilly.fragment.DrawerFragment;
import com.obralia.redchilly.listeners.FirePushListener;
import com.obralia.redchilly.model.OurUtility;
import com.obralia.redchilly.model.Server;
import com.obralia.redchilly.service.OpenVpnService;
import com.rbuild.mushroom.injector.phcyber.ssl.SSLHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoActivity extends AppCompatActivity implements DrawerFragment.DrawerListener, FirePushListener {

    /**
     * Last server string chosen by connectToVPN; it is stored untrimmed and trimmed only when
     * passed on to connectToServer.
     */
    String currentServer;
    private ImageView connectView;

    private RelativeLayout ll_menu,du, etisalat, etisalatPro;
    private ImageView ivUpArrow, imgDuBg, imgEtiBg, imgEtiProBg;
    private DrawerLayout drawerLayout;
    private TextView tvDownload, tvUpload, tvDownloadLabel, tvUploadLabel;
    private ImageView ivDownArrow;

    /**
     * Built once in onCreate with a custom layout; updateOpenConnectUI dismisses it on every
     * service update.
     */
    private AlertDialog progressDialog;

    private UserDefaults defaults;
    /**
     * Recreated in each onResume and unbound in onPause, so it is null before the first resume.
     */
    private VPNConnector mConn;

    private TextView tv_eti, tv_du, tv_eti_pro;

    private TextView connectionStatus;
    private Server server;
    private Runnable logoutRunnable;
    private Handler logoutHandler;
    /**
     * Delay in milliseconds between auto-logout checks: 5 * 1000 = 5000.
     */
    public long HANDLER_INTERVAL = 5 * 1000;
    /**
     * Kept so onPause can dismiss the support-number chooser if it is still showing.
     */
    AlertDialog numberChooserDialog;

    /**
     * Replaced wholesale by parseServerArray, which assigns this field as a side effect as well as
     * returning the list.
     */
    private ArrayList<Server> allServers = new ArrayList<>();

    // when network changed running this method
    private void changeBackgroundOnClick(UserDefaults defaultVariable) {

        // Network 2 highlights the pro selector, 1 the Du selector, and any other value, including
        // 0, falls through to Etisalat. The chosen tile gets the connected background and white
        // text; the other two get the plain background and radio text colour.
        if (defaultVariable.getNetwork() == 2) {
            imgEtiBg.setImageResource(R.drawable.server_bg_disconnected);
            imgEtiProBg.setImageResource(R.drawable.server_bg_connected);
            imgDuBg.setImageResource(R.drawable.server_bg_disconnected);

            tv_du.setTextColor(getResources().getColor(R.color.colorRadioText));
            tv_eti.setTextColor(getResources().getColor(R.color.colorRadioText));
            tv_eti_pro.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (defaultVariable.getNetwork() == 1) {
            imgEtiBg.setImageResource(R.drawable.server_bg_disconnected);
            imgEtiProBg.setImageResource(R.drawable.server_bg_disconnected);
            imgDuBg.setImageResource(R.drawable.server_bg_connected);

            tv_du.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_eti.setTextColor(getResources().getColor(R.color.colorRadioText));
            tv_eti_pro.setTextColor(getResources().getColor(R.color.colorRadioText));
        } else {
            imgEtiBg.setImageResource(R.drawable.server_bg_connected);
            imgEtiProBg.setImageResource(R.drawable.server_bg_disconnected);
            imgDuBg.setImageResource(R.drawable.server_bg_disconnected);

            tv_du.setTextColor(getResources().getColor(R.color.colorRadioText));
            tv_eti.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_eti_pro.setTextColor(getResources().getColor(R.color.colorRadioText));
        }
    }

    /**
     * Creates a new Handler and runnable on each call. The runnable runs at once and then reposts
     * itself every HANDLER_INTERVAL, so it keeps going until onPause removes the callbacks.
     */
    private void checkAutoLogout() {
        logoutHandler = new Handler();
        logoutRunnable = new Runnable() {
            @Override
            public void run() {
                UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
                // Logs out only when the stored flag asks for it and no tunnel is up; a connected
                // session is left running until it drops.
                if (defaultVariable.shouldAutoLogout() && !Application.isConnected) {
                    disconnectVpn();
                    gotoLogin();
                }
                // Reposts even after gotoLogin has run, since the loop is removed only in onPause.
                logoutHandler.postDelayed(this, HANDLER_INTERVAL);
            }
        };
        logoutHandler.post(logoutRunnable);
    }

    /**
     * Acts as a toggle. A tap with no attempt and no connection starts one, while any other state
     * (connecting, connected, or a leftover attempt flag) disconnects. Users whose remaining days
     * are empty or zero get the purchase dialog instead.
     */
    private void checkConnectState() {
        if (checkValidUser()) {
            if (!Application.isConnectAttempted && !Application.isConnected) {
                connectToVPN();
            } else {
                disconnectVpn();
            }
        } else {
            showBuyPopUp();
        }

    }

    private void connectToVPN() {
        // Returns before reading any settings, so the saved rotation position is not advanced when
        // there is no network.
        if (!Connectivity.isConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
        String server;
        // Network codes map to saved lists: 0 Etisalat, 2 pro, 1 Du. Any other value asks the user
        // to pick a network.
        if (defaultVariable.getNetwork() == 0) {
            server = defaultVariable.getEtisalatServerList();
        } else if (defaultVariable.getNetwork() == 2) {
            server = defaultVariable.getEtiproserverList();
        } else if (defaultVariable.getNetwork() == 1) {
            server = defaultVariable.getDUServerList();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Please select network", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (server == null || server.isEmpty()) {
            Toast toast = Toast.makeText(DemoActivity.this, "Empty server!", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        Log.d("parseServer", server);
        // Rotates through a comma-separated list by advancing the saved position one step per
        // attempt and wrapping to 0. For "a,b,c" with saved position 2, the position becomes 3,
        // which is not below 3, so it wraps to 0 and "a" is used. The new position is saved before
        // connecting.
        if (server.contains(",")) {
            String[] servers = server.split(",");
            int position = defaultVariable.getSelectedServerPosition() + 1;
            if (position >= servers.length) {
                position = 0;
            }
            defaultVariable.setSelectedServerPosition(position);
            defaultVariable.save();
            currentServer = servers[position];
        } else {
            currentServer = server;
        }
        // An empty entry, such as the middle of "a,,b", is skipped silently without setting the
        // attempt flags.
        if (!currentServer.isEmpty()) {
            // Set before connecting so checkConnectState treats the next tap as a disconnect even
            // before the service reports any state.
            Application.isConnectAttempted = true;
            Application.isOpenConnect = true;
            connectToServer(currentServer.trim());
        }

    }

    /**
     * Copies the stored user name and password to the clipboard as two labelled lines.
     */
    private void copyCredential() {
        String txt = "Username : " + defaults.getUserName() + "\nPassword : " + defaults.getPassword();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Login Credential", txt);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Credential Copied !!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks exactly one server as connected: the one at the saved selected position, or index 0
     * when that position is past the end of the parsed list.
     */
    private void initServerListView2() {
        allServers = parseServerArray();
        for (int i = 0; i < allServers.size(); i++) {
            allServers.get(i).isConnected = false;
        }
        int selectedPosition = defaults.getSelectedServerPosition();
        int pos = selectedPosition < allServers.size() ? selectedPosition : 0;
        allServers.get(pos).isConnected = true;
    }

    /**
     * Probes a port by binding a ServerSocket and closing it at once. Any IOException, such as the
     * port already being bound, counts as not free.
     */
    private boolean isLocalPortFree(int port) {
        try {
            new ServerSocket(port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * openDisclaimer, openPrivacy and openWebSite share one pattern. An empty stored URL shows a
     * toast; otherwise a view intent opens it, and any failure to start it, such as no app to
     * handle it, is only printed.
     */
    private void openDisclaimer() {
        if (!defaults.getDisclaimerUrl().isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaults.getDisclaimerUrl()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Not available!", Toast.LENGTH_SHORT).show();
        }
    }

    private void openPrivacy() {
        if (!defaults.getPrivacyUrl().isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaults.getPrivacyUrl()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Not available!", Toast.LENGTH_SHORT).show();
        }
    }

    private void openWebSite() {
        if (!defaults.getWebSite().isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaults.getWebSite()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Not available!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the server list in two stages. First it reads the stored JSON array, keeping only
     * type 2 entries whose platform is "all" or "android" in any case. Then the three
     * comma-separated lists stored per network replace that result whenever any of them is
     * non-empty. Any exception, such as malformed JSON or a missing key in one object, abandons
     * the whole parse and returns an empty list.
     */
    private ArrayList<Server> parseServerArray() {
        String json = defaults.getServerList();
        allServers = new ArrayList<>();
        try {
            JSONArray services = new JSONArray(json);
            for (int i = 0; i < services.length(); i++) {
                JSONObject serviceObject = services.getJSONObject(i);
                if (serviceObject != null) {
                    // getString and getInt throw when a key is missing or has the wrong type, so
                    // every one of these keys is required in every object.
                    String ip = serviceObject.getString("ip");
                    String bundleName = serviceObject.getString("bundleName");
                    String ipName = serviceObject.getString("ipName");
                    String note = serviceObject.getString("note");
                    String typeTxt = serviceObject.getString("typeTxt");
                    String priority = serviceObject.getString("priority");
                    String config = serviceObject.getString("config");
                    int type = serviceObject.getInt("type");
                    int network = serviceObject.getInt("network");
                    int connectionType = serviceObject.getInt("connection_type");
                    String sslIp = serviceObject.getString("ssl_ip");
                    String platform = serviceObject.getString("platform");
                    Server server = new Server();
                    server.ip = ip;
                    server.bundleName = bundleName;
                    server.ipName = ipName;
                    server.note = note;
                    server.typeTxt = typeTxt;
                    server.priority = priority;
                    server.type = type;
                    server.config = config;
                    server.network = network;
                    server.connectType = connectionType;
                    server.sslIP = sslIp;
                    if (platform.equalsIgnoreCase("all") || platform.equalsIgnoreCase("android")) {
                        if (type == 2)
                            allServers.add(server);
                    }
                }
            }
            String eti_servers = defaults.getEtisalatServerList();
            String du_servers = defaults.getDUServerList();
            String eti_pro_servers = defaults.getDataValue();
            // A non-empty Etisalat list clears the JSON entries and adds one server per item,
            // named by index: "a,b" gives "Etisalat 1" and "Etisalat 2", while a single item is
            // named "Etisalat".
            if (!eti_servers.isEmpty()) {
                allServers.clear();
                if (eti_servers.contains(",")) {
                    String[] eti_servers_array = eti_servers.split(",");
                    for (int i = 0; i < eti_servers_array.length; i++) {
                        Server server = new Server();
                        server.ip = eti_servers_array[i];
                        server.ipName = "Etisalat " + (i + 1);
                        server.type = 2;
                        server.network = 1;
                        allServers.add(server);
                    }
                } else {
                    Server server = new Server();
                    server.ip = eti_servers;
                    server.ipName = "Etisalat";
                    server.type = 2;
                    server.network = 1;
                    allServers.add(server);
                }
            }
            // Du entries are appended after the Etisalat ones. The list is cleared first only when
            // there were no Etisalat entries, so the JSON result is dropped in either case.
            if (!du_servers.isEmpty()) {
                if (eti_servers.isEmpty()) {
                    allServers.clear();
                }
                if (du_servers.contains(",")) {
                    String[] du_servers_array = du_servers.split(",");
                    for (int i = 0; i < du_servers_array.length; i++) {
                        Server server = new Server();
                        server.ip = du_servers_array[i];
                        server.ipName = "Du " + (i + 1);
                        server.type = 2;
                        server.network = 2;
                        allServers.add(server);
                    }
                } else {
                    Server server = new Server();
                    server.ip = du_servers;
                    server.ipName = "Du";
                    server.type = 2;
                    server.network = 2;
                    allServers.add(server);
                }
            }
            // The pro list is read from getDataValue, and its items go into sslIP rather than ip,
            // with connectType 2. The list is cleared only when both other lists were empty.
            if (!eti_pro_servers.isEmpty()) {
                if (eti_servers.isEmpty() && du_servers.isEmpty()) {
                    allServers.clear();
                }
                if (eti_pro_servers.contains(",")) {
                    String[] eti_pro_servers_array = eti_pro_servers.split(",");
                    for (int i = 0; i < eti_pro_servers_array.length; i++) {
                        Server server = new Server();
                        server.sslIP = eti_pro_servers_array[i];
                        server.ipName = "Etisalat pro " + (i + 1);
                        server.type = 2;
                        server.connectType = 2;
                        server.network = 1;
                        allServers.add(server);
                    }
                } else {
                    Server server = new Server();
                    server.sslIP = eti_pro_servers;
                    server.ipName = "Etisalat pro ";
                    server.type = 2;
                    server.connectType = 2;
                    server.network = 1;
                    allServers.add(server);
                }
            }


            return allServers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Puts the user name, password and validity on separate lines in a send intent restricted to
     * one mail package, shown through a chooser. Any failure to start it is only printed.
     */
    private void sendCredentialViaMail() {
        try {
            StringBuilder txt = new StringBuilder();
            txt.append(defaults.getUserName() + "\n" + defaults.getPassword() + "\n" + defaults.getValidity());
            Intent Email = new Intent(Intent.ACTION_SEND);
            Email.putExtra(Intent.EXTRA_EMAIL, "");
            Email.putExtra(Intent.EXTRA_SUBJECT, "Login Credential");
            Email.putExtra(Intent.EXTRA_TEXT, txt.toString());
            Email.setType("text/html");
            Email.setPackage("com.google.android.gm");
            startActivity(Intent.createChooser(Email, "Send mail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches set enabled, clickable and focusable together on all three selectors, so a
     * selector is never tappable while marked disabled. The disconnected branch also resets both
     * speed readouts to "0.00 kbps".
     */
    private void setConnectedColor(boolean isConnected) {
        if (isConnected) {
            connectionStatus.setText("Disconnect");
            setNetworkBackground(true);
            tvDownload.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvUpload.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvDownloadLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvUploadLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivDownArrow.setImageResource(R.drawable.connected_down_icon);
            ivUpArrow.setImageResource(R.drawable.connected_up_icon);
            // lock the network selection while connected
            du.setEnabled(false);
            etisalat.setEnabled(false);
            etisalatPro.setEnabled(false);

            du.setClickable(false);
            du.setFocusable(false);

            etisalat.setClickable(false);
            etisalat.setFocusable(false);

            etisalatPro.setClickable(false);
            etisalatPro.setFocusable(false);
        } else {

            connectionStatus.setText("Connect Now");
            tvUpload.setText("0.00 kbps");
            tvDownload.setText("0.00 kbps");
            tvDownload.setTextColor(getResources().getColor(R.color.colorDisconnected));
            tvUpload.setTextColor(getResources().getColor(R.color.colorDisconnected));
            tvDownloadLabel.setTextColor(getResources().getColor(R.color.colorDisconnected));
            tvUploadLabel.setTextColor(getResources().getColor(R.color.colorDisconnected));
            ivDownArrow.setImageResource(R.drawable.ic_down_arrow);
            ivUpArrow.setImageResource(R.drawable.ic_up_arrow);
            setNetworkBackground(false);
            // allow the network selection again
            du.setEnabled(true);
            etisalat.setEnabled(true);
            etisalatPro.setEnabled(true);

            du.setClickable(true);
            du.setFocusable(true);

            etisalat.setClickable(true);
            etisalat.setFocusable(true);

            etisalatPro.setClickable(true);
            etisalatPro.setFocusable(true);
        }
    }

    /**
     * While connected, the saved network's tile is highlighted. While disconnected, all three
     * tiles use the plain background, which overrides the highlight that onCreate draws after its
     * 300 ms delay.
     */
    private void setNetworkBackground(boolean isConnected) {
        UserDefaults defaultVariable = new UserDefaults(getApplicationContext());

        if (isConnected) {
            changeBackgroundOnClick(defaultVariable);
        } else {
            imgEtiProBg.setImageResource(R.drawable.server_bg_disconnected);
            imgEtiBg.setImageResource(R.drawable.server_bg_disconnected);
            imgDuBg.setImageResource(R.drawable.server_bg_disconnected);
        }
    }

    //visibility
    private void setRadioButton() {

        // Shows or hides each network selector by its stored flag. A hidden selector is set to
        // GONE, so it also takes no layout space.
        UserDefaults defaultVariable = new UserDefaults(getApplicationContext());

        if (defaultVariable.isShowEtisalat()){
            etisalat.setVisibility(View.VISIBLE);
        }else {
            etisalat.setVisibility(View.GONE);
        }
        if (defaultVariable.isShowDu()){
            du.setVisibility(View.VISIBLE);
        }else {
            du.setVisibility(View.GONE);
        }
        if (defaultVariable.isShowEtisalatPro()){
            etisalatPro.setVisibility(View.VISIBLE);
        }else {
            etisalatPro.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the login flag, validity, the Etisalat and Du lists, remaining days and the
     * auto-logout flag before opening the login screen. Calling finish removes this screen from
     * the back stack.
     */
    void gotoLogin() {
        defaults.setLoggedIn(false);
        defaults.setValidity("");
        defaults.setEtisalatServerList("");
        defaults.setDuServerList("");
        defaults.setRemainingDays("");
        defaults.setShouldAutoLogout(false);
        defaults.save();
        startActivity(new Intent(DemoActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Draws random ports until one is free. nextInt(1000) gives 0 to 999, and adding 9000 - 1
     * shifts that to 8999 to 9998. For a draw of 42 the port is 9041; if that port is taken, a new
     * draw is made, with no limit on attempts.
     */
    public int nextFreePort() {
        int port = new Random().nextInt(1000);
        while (true) {
            port += 9000 - 1;
            if (isLocalPortFree(port)) {
                return port;
            }
            port = new Random().nextInt(1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Registers this activity to receive push updates through onFirePushUpdate.
        Application.getInstance().setFirePushListener(this);
        defaults = new UserDefaults(getApplicationContext());
        // The views must be found before setRadioButtonClick and setRadioButton below, which use
        // the selector fields.
        ll_menu = findViewById(R.id.ll_menu);

        etisalat=findViewById(R.id.eti);
        du=findViewById(R.id.du);
        etisalatPro=findViewById(R.id.eti_pro);


        connectView = findViewById(R.id.img_connect);

        imgDuBg = findViewById(R.id.imgDuBg);
        imgEtiBg = findViewById(R.id.imgEtiBg);
        imgEtiProBg = findViewById(R.id.imgEtiProBg);

        tv_du = findViewById(R.id.tv_du);
        tv_eti = findViewById(R.id.tv_eti);
        tv_eti_pro = findViewById(R.id.tv_eti_pro);

        drawerLayout = findViewById(R.id.drawer_layout);
        tvUpload = findViewById(R.id.tv_upload);
        tvDownload = findViewById(R.id.tv_download);
        tvDownloadLabel = findViewById(R.id.tv_download_text);
        tvUploadLabel = findViewById(R.id.tv_upload_text);
        ivDownArrow = findViewById(R.id.imgDownArrow);
        ivUpArrow = findViewById(R.id.imgUploadArrow);
        connectionStatus = findViewById(R.id.tv_status);


        progressDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        progressDialog.setView(dialogView);

        // The purchase icon appears only for users without remaining days, and only when premium
        // is enabled in the stored settings.
        if (!checkValidUser() && defaults.getEnablePremium()) {
            findViewById(R.id.buyPremiumIcon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buyPremiumIcon).setVisibility(View.GONE);
        }

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.on, R.string.off);

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();


        ll_menu.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));

        connectView.setOnClickListener(v -> checkConnectState());

        findViewById(R.id.buyPremiumIcon).setOnClickListener(view -> {
                startActivity(new Intent(getApplicationContext(), SSLActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        });
        setRadioButtonClick();
        setRadioButton();
        // Highlights the saved network after 300 ms, before any connection state has been
        // received.
        new Handler(getMainLooper()).postDelayed(() -> changeBackgroundOnClick(new UserDefaults(getApplicationContext())), 300);
    }

    @Override
    public void onDrawerListener(int id) {

        // The drawer closes before every action, so the ll_close case needs nothing more.
        drawerLayout.closeDrawers();

        switch (id) {
            case R.id.btn_disclaimer:
                openDisclaimer();
                break;

            case R.id.ll_close:
                drawerLayout.closeDrawers();
                break;

            case R.id.btn_copy:
                copyCredential();
                break;

            case R.id.btn_privacy:
                openPrivacy();
                break;

            case R.id.btn_mail:
                sendCredentialViaMail();
                break;

            // Logout stops any tunnel before gotoLogin clears the session and finishes this
            // screen.
            case R.id.btn_logout:
                disconnectVpn();
                gotoLogin();
                break;
            case R.id.btn_support:
                // Support numbers are stored as a comma-separated string; an empty string means
                // none are configured.
                if (!defaults.getSupportNumber().isEmpty()) {
                    showNumberChooser();
                } else {
                    Toast.makeText(this, "Not available!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Like the purchase icon, this opens SSLActivity and finishes this screen with a slide
            // animation.
            case R.id.buyNowBtn:
                    startActivity(new Intent(getApplicationContext(), SSLActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.webBtn:
                openWebSite();
                break;
        }

    }

    @Override
    public void onFirePushUpdate() {
        if (!Application.isConnectAttempted && !Application.isOpenConnect) {
        }

    }

    @Override
    protected void onPause() {
        // Stops the connector's dialog and unbinds before the activity pauses; onResume binds a
        // new connector.
        if (mConn != null) {
            mConn.stopActiveDialog();
            mConn.unbind();
        }
        super.onPause();
        if (numberChooserDialog != null && numberChooserDialog.isShowing())
            numberChooserDialog.dismiss();
        try {
            // Passing null removes every pending post on this handler, which ends the auto-logout
            // loop. Any failure here is only printed.
            logoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //bind vpnservice
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(final OpenVpnService service) {
                runOnUiThread(() -> {
                    if (Application.isOpenConnect) {
                        // Traffic figures are updated only in OpenConnect mode and while connected.
                        if (DemoActivity.this.mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                            updateTrafficStats(service);
                        }
                    }
                    // Runs on every update in either mode, so the button and status text always
                    // follow the service state.
                    updateOpenConnectUI(service);
                });
            }
        };
        checkAutoLogout();
    }

    void connectToServer(String server) {
        defaults.setAnyConnectServer(server);
        defaults.save();
        Log.e("currnently connecting ", server);
        VpnProfile vp;
        if (ProfileManager.getProfiles().size() > 0) {
            vp = ProfileManager.getProfiles().iterator().next();
        } else {
            vp = ProfileManager.create("1.1.1.1");
        }
        if (defaults.getNetwork() == 2) {
            try {
                int port = nextFreePort();
                SSLHelper.runSSL(this, port, server.split(":")[0], Integer.valueOf(server.split(":")[1]), defaults.getSni());
                defaults.setAnyConnectServer(defaults.getEncServer() + ":" + port);
                defaults.save();
                startOpenConnectVPN(vp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else startOpenConnectVPN(vp);

    }


    /**
     * Each list entry gets a trailing space for display only. The WhatsApp link uses the raw split
     * value, so any spaces around the commas stay in the phone number.
     */
    private void showNumberChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please select a support number");
        String numbers = new UserDefaults(this).getSupportNumber();
        String[] finalNumbers = numbers.split(",");
        String[] listItems = new String[finalNumbers.length];
        for (int i = 0; i < finalNumbers.length; i++) {
            listItems[i] = finalNumbers[i] + " ";
        }
        builder.setItems(listItems, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            try {
                String url = "https://api.whatsapp.com/send?phone=" + finalNumbers[which];
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Stored in the field so onPause can dismiss it.
        numberChooserDialog = builder.create();
        numberChooserDialog.show();
    }

    /**
     * Clears only the attempt flag; isConnected keeps its value until updateOpenConnectUI receives
     * the disconnected state. Stopping the VPN is skipped when the service is not bound, but
     * OurUtility.stop and the spinner reset always run.
     */
    void disconnectVpn() {
        Application.isConnectAttempted = false;
        if (mConn != null) {
            if (mConn.service != null) {
                mConn.service.stopVPN();
            }
        }
        OurUtility.stop();
        StopAnimVpnLoading();
    }

    /**
     * The profile's UUID is passed under the key package name + ".UUID". GrantPermissionsActivity
     * is started with ACTION_MAIN, and nothing here waits for its result.
     */
    private void startOpenConnectVPN(VpnProfile vp) {
        Intent intent = new Intent(this, GrantPermissionsActivity.class);
        intent.putExtra(getPackageName() + ".UUID", vp.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Shows the connector's per-update byte deltas, txBytes as upload and rxBytes as download.
     * This happens only when connected and when the connector marks the stats valid; formatting
     * errors are printed and the old text stays.
     */
    void updateTrafficStats(OpenVpnService service) {
        if (Application.isConnected) {
            if (mConn.statsValid) {
                try {
                    tvUpload.setText(OpenVpnService.humanReadableByteCount(mConn.deltaStats.txBytes, true));
                    tvDownload.setText(OpenVpnService.humanReadableByteCount(mConn.deltaStats.rxBytes, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The progress dialog is dismissed first, even when the service is not bound yet.
     */
    private void updateOpenConnectUI(OpenVpnService service) {
        progressDialog.dismiss();
        if (mConn == null || mConn.service == null)
            return;
        // Other states leave the UI untouched
        switch (mConn.service.getConnectionState()) {
            case OpenVpnService.STATE_CONNECTED:
                Application.isConnected = true;
                connectView.setImageDrawable(getResources().getDrawable(R.drawable.ic_connected));
                setConnectedColor(true);
                StopAnimVpnLoading();
                break;
            // setConnectedColor(false) resets the status label, so "Connecting..." is set after it
            // to stay visible.
            case OpenVpnService.STATE_CONNECTING:
                Application.isConnected = false;
                setConnectedColor(false);
                StartAnimVpnLoading();
                connectionStatus.setText("Connecting...");

                break;
            // Disconnected is the only state that clears the attempt flag, so the next tap
            // connects again.
            case OpenVpnService.STATE_DISCONNECTED:
                Application.isConnected = false;
                Application.isConnectAttempted = false;
                setConnectedColor(false);
                connectView.setImageDrawable(getResources().getDrawable(R.drawable.ic_connect_icon));
                StopAnimVpnLoading();
                break;
            // These two numeric cases must differ from the three named constants for the switch to
            // compile. They clear the connected flag without touching the attempt flag.
            case 1:
            case 3:
                Application.isConnected = false;
                break;
        }
    }


    /**
     * The runnable passes itself as the end action, so each 1200 ms linear 360 degree turn starts
     * the next. The spinner runs until StopAnimVpnLoading cancels it.
     */
    public void StartAnimVpnLoading() {
        connectView.setImageResource(R.drawable.ic_loading);
        final Runnable r = new Runnable() {
            public void run() {
                connectView.animate().rotationBy(360).withEndAction(this).setDuration(1200).setInterpolator(new LinearInterpolator()).start();
            }
        };

        r.run();
    }

    /**
     * Cancelling the animator breaks the self-restarting chain, and the rotation is reset to 0 so
     * the next icon is drawn upright.
     */
    public void StopAnimVpnLoading() {
        connectView.clearAnimation();
        connectView.animate().cancel();
        connectView.setRotation(0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A user is invalid when remaining days is "Zero", "0" or empty, compared ignoring case. Any
     * other text, including a negative number, counts as valid.
     */
    public boolean checkValidUser() {
        UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
        if (defaultVariable.getRemainingDays().equalsIgnoreCase("Zero") ||
                defaultVariable.getRemainingDays().equalsIgnoreCase("") || defaultVariable.getRemainingDays().equalsIgnoreCase("0")) {
            return false;
        } else
            return true;
    }

    /**
     * Title, subtitle and onClick come from stored JSON. If parsing fails part-way, the dialog
     * shows whatever was set before the failure and onClickUrl stays empty.
     */
    private void showBuyPopUp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(DemoActivity.this);
        UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
        String json_report = defaultVariable.getexpired_popup_data();
        String onClickUrl = "";
        try {
            JSONObject json = new JSONObject(json_report);
            String title = json.getString("title");
            String subtitle = json.getString("subtitle");
            alertDialog.setTitle(title);
            alertDialog.setMessage(subtitle);
            onClickUrl = json.getString("onClick");

        } catch (Exception e) {
            // missing or malformed popup data: show the dialog without it
        }
        String finalOnClickUrl = onClickUrl;
        alertDialog.setPositiveButton("Buy Online", (dialog, which) -> {
            // Any URL containing "http" opens in a viewer. Otherwise the in-app purchase screen
            // opens and this screen finishes.
            if (finalOnClickUrl.contains("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalOnClickUrl));
                startActivity(intent);
            } else {
                startActivity(new Intent(getApplicationContext(), SSLActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        alertDialog.setNegativeButton("Skip", (dialog, which) -> {
            dialog.dismiss();
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.show();

        // getButton returns the button only after show, which is why the colour is set here.
        Button buttonPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(getResources().getColor(R.color.colorAccent));

    }

    private void setRadioButtonClick() {

        // Each selector saves its network code at once (pro 2, Etisalat 0, Du 1). The highlight is
        // refreshed only when the service is not bound yet or not connected.
        etisalatPro.setOnClickListener(v -> {
            UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
            defaultVariable.setNetwork(2);
            defaultVariable.save();
            // Reads mConn.service, so a tap relies on onResume having created the connector first.
            if (mConn.service == null || mConn.service.getConnectionState() != OpenVpnService.STATE_CONNECTED) {
                changeBackgroundOnClick(defaultVariable);
            }
        });
        etisalat.setOnClickListener(v -> {
            UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
            defaultVariable.setNetwork(0);
            defaultVariable.save();
            if (mConn.service == null || mConn.service.getConnectionState() != OpenVpnService.STATE_CONNECTED) {
                changeBackgroundOnClick(defaultVariable);
            }
        });
        du.setOnClickListener(v -> {
            UserDefaults defaultVariable = new UserDefaults(getApplicationContext());
            defaultVariable.setNetwork(1);
            defaultVariable.save();
            if (mConn.service == null || mConn.service.getConnectionState() != OpenVpnService.STATE_CONNECTED) {
                changeBackgroundOnClick(defaultVariable);
            }
        });
    }
}
