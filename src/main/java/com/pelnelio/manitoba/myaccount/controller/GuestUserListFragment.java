/*
 * Shows the guest users invited by the signed-in user as a list, fetched once when the view is
 * created, using the stored user ID and language code. The reply arrives in onAPIResponse, which
 * builds a new adapter over that reply's list and shows the no-data text when the list is empty.
 * Row taps and the invite button both go through the host's onGuestUserSelected, the first with
 * the guest in a bundle and the second with null. Each of the four callbacks first checks that the
 * fragment still has an activity, because a reply can arrive after the user has left.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.GuestUserModel;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The guest users this user has invited (LIST_GUEST_USER_TAG). A row opens the invitation to
 * update, resend or revoke it; the + button invites a new guest.
 */
public class GuestUserListFragment extends BaseFragment implements OnAPIResponseListener {

    /**
     * Both views are bound in onCreateView before the request is sent, so onAPIResponse can use
     * them.
     */
    private RecyclerView rvGuestUsers;
    private TextView tvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_user_list, container, false);
        rvGuestUsers = view.findViewById(R.id.rv_guest_users);
        rvGuestUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvNoData = view.findViewById(R.id.tv_no_data);
        // The invitation's revoke button in the header belongs to the invitation alone.
        getActivity().findViewById(R.id.tv_remove).setVisibility(View.GONE);
        view.findViewById(R.id.btn_invite_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Myaccount_Screen) getActivity()).onGuestUserSelected(null);
            }
        });
        SharedprefStorage pref = SharedprefStorage.getInstance(getActivity());
        ((BaseActivity) getActivity()).waitProgressDialog();
        new MyAccountmanager(new MyAccountParser(), this).listGuestUser("LIST_GUEST_USER_TAG",
                pref.loadPreferences(Constant.Companion.getUSERID()), pref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        return view;
    }

    @Override
    public void onAPIResponse(AppData appData, String requestTag) {
        // Without a host activity, the casts below would fail, so a late reply is dropped.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // A null AppData, a failed reply or missing data all give an empty list, so the screen
        // shows the no-data text instead of failing. The cast assumes the parser stored an
        // ArrayList of GuestUserModel for this tag.
        final ArrayList<GuestUserModel> guests = appData != null && appData.isSucceeded() && appData.getData() != null
                ? (ArrayList<GuestUserModel>) appData.getData() : new ArrayList<GuestUserModel>();
        tvNoData.setVisibility(guests.isEmpty() ? View.VISIBLE : View.GONE);
        // Each reply gets a new anonymous adapter that captures the final guests list. Row views
        // are looked up by id on every bind rather than kept in a holder.
        rvGuestUsers.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_guest_user, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final GuestUserModel guest = guests.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_guest_name)).setText(guest.getGuestName());
                ((TextView) holder.itemView.findViewById(R.id.tv_guest_email)).setText(guest.getGuestEmailAddress());
                ((TextView) holder.itemView.findViewById(R.id.tv_guest_status)).setText(guest.getRoleName() + " - " + guest.getStatus());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The invitation form receives this bundle as its arguments through the
                        // host's show method, under the key "GuestUser".
                        bundle.putSerializable("GuestUser", guest);
                        ((Myaccount_Screen) getActivity()).onGuestUserSelected(bundle);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return guests.size();
            }
        });
    }

    @Override
    public void onInternalServerError(String message, String requestTag, int errorid, String errorMessage) {
        // On an error only the dialog closes, and the list and the no-data text keep whatever
        // state they already had.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).dismissWaitDialog();
    }

    @Override
    public void onRequestFormatException(String message, String requestTag) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).dismissWaitDialog();
    }

    @Override
    public void onAPIParsingException(JSONException e, String requestTag) {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).dismissWaitDialog();
    }
}
