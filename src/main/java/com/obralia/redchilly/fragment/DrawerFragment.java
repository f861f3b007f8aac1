/*
 * Drives a drawer panel. onCreateView inflates it, routes clicks on ten controls back to this
 * fragment, and fills the user name, web site, version and expiry from UserDefaults. onClick
 * forwards the clicked view's id to the host, which onAttach takes as the DrawerListener and
 * onDetach releases. checkValidUser decides both whether the buy-now button is hidden and whether
 * the expiry date or an expired message is shown. onViewCreated runs after onCreateView and
 * rewrites the user name set there.
 */
package com.obralia.redchilly.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.utils.UserDefaults;

import com.obralia.redchilly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    private DrawerListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_drawer, container, false);
        root.findViewById(R.id.btn_privacy).setOnClickListener(this);
        root.findViewById(R.id.btn_disclaimer).setOnClickListener(this);
        root.findViewById(R.id.btn_copy).setOnClickListener(this);
        root.findViewById(R.id.btn_mail).setOnClickListener(this);
        root.findViewById(R.id.btn_logout).setOnClickListener(this);
        root.findViewById(R.id.ll_close).setOnClickListener(this);
        root.findViewById(R.id.ll_buy_online).setOnClickListener(this);
        root.findViewById(R.id.btn_support).setOnClickListener(this);
        root.findViewById(R.id.webBtn).setOnClickListener(this);
        root.findViewById(R.id.buyNowBtn).setOnClickListener(this);

        // A valid subscription hides the buy-now button; an empty, 0 or Zero remaining-days value
        // shows it.
        if (checkValidUser()) {
            root.findViewById(R.id.buyNowBtn).setVisibility(View.GONE);
        } else
            root.findViewById(R.id.buyNowBtn).setVisibility(View.VISIBLE);
        try {
            TextView tvExpiry = root.findViewById(R.id.tv_expiry);

            ((TextView) root.findViewById(R.id.tv_version)).setText("Version 1.0.3");

            UserDefaults defaults = new UserDefaults(getActivity().getApplicationContext());

            String expiryDate = getExpiryDate(defaults.getValidity());

            String expDate = expiryDate + "";

            String name = defaults.getUserName();

            TextView tvUserName = root.findViewById(R.id.tvUserName);
            TextView tvWebAddress = root.findViewById(R.id.tv_web_address);
            tvUserName.setText(name);
            tvWebAddress.setText(defaults.getWebSite());

            if (checkValidUser()) {
                tvExpiry.setText(expDate);
            } else
                tvExpiry.setText("Subscription Expired");
        } catch (Exception e) {
            // Any failure while filling the texts is only logged; root is still returned with
            // whatever was set before the failure.
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Reformats dd-MMM-yyyy into dd MMM yyyy using the default locale; input that fails to parse
     * is returned unchanged.
     */
    private String getExpiryDate(String ed) {

        DateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            Date d = inputFormat.parse(ed);
            if (d != null) {
                ed = outputFormat.format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ed;
    }

    /**
     * TimeUnit.convert truncates, so 129,600,000 ms (36 hours) yields 1 day, and an end before the
     * start gives a negative count.
     */
    private long getUnitBetweenDates(Date startDate, Date endDate, TimeUnit unit) {
        long timeDiff = endDate.getTime() - startDate.getTime();

        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }

    public boolean checkValidUser() {
        UserDefaults defaults = new UserDefaults(getActivity().getApplicationContext());
        // The comparison ignores case, so zero or ZERO also count as expired; any other value
        // counts as valid.
        return !defaults.getRemainingDays().equalsIgnoreCase("Zero") && !defaults.getRemainingDays().equalsIgnoreCase("") && !defaults.getRemainingDays().equalsIgnoreCase("0");
    }


    public long getDaysBetweenDates() {
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy");
        // Days from today until the stored validity date; 0 if it cannot be parsed.
        long diff = 0;
        try {
            UserDefaults defaults = new UserDefaults(getActivity().getApplicationContext());

            // Formatting today and parsing it back drops the time of day, so the difference is in
            // whole days.
            Date today = fmt.parse(fmt.format(new Date()));
            Date validity = fmt.parse(defaults.getValidity());

            diff = getUnitBetweenDates(today, validity, TimeUnit.DAYS);
        } catch (Exception ex) {
            // A validity that cannot be parsed leaves diff at 0, the same result as expiring
            // today.
            ex.printStackTrace();
        }

        return diff;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement DrawerListener, otherwise attaching throws
        // ClassCastException.
        listener = (DrawerListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        listener.onDrawerListener(v.getId());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check finds HR4388 anywhere, but replace strips only HR4388- with the dash. So
        // HR4388-abc shows as abc.
        boolean ishr =new UserDefaults(getActivity().getApplicationContext()).getUserName().contains("HR4388");
        TextView userName = view.findViewById(R.id.tvUserName);
        userName.setText(ishr ? new UserDefaults(getActivity().getApplicationContext()).getUserName().replace("HR4388-",""): new UserDefaults(getActivity().getApplicationContext()).getUserName());
    }

    public interface DrawerListener {
        void onDrawerListener(int id);
    }
}
