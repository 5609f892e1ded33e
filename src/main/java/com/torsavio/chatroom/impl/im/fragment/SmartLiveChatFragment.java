/*
 * Abstract fragment: a subclass supplies the layout mode and the appearance attributes.
 * onCreateView reads them once, applies them to the status bar, the empty view and the list rows,
 * and publishes the visitor prefix to ChatRoomComConfig. enterChatRoom must come after
 * onCreateView because it uses the views created there; it loads the room's messages from the REST
 * server on a new thread and posts the result back to the UI thread. send needs a room set by
 * enterChatRoom, a signed-in user and non-empty text, and adds the message to the list only after
 * the server accepts it.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.coresdk.message.body.impl.MessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.base.ChatRoomComConfig;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.widget.SmartLiveChatItemView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The chat of a live broadcast, as the page that hosts it dresses it (getChatFragmentAttr): the
 * chat server's state, the messages (each a chat row: name and text), and for a signed-in user a
 * box to send one. A name of digits only is a visitor's and shows after the visitor prefix.
 */
public abstract class SmartLiveChatFragment extends Fragment {

    /** How the chat is laid out in its page. */
    public enum MODE {
        /** the chat fills the space that its page gives it */
        FULL_MODE
    }

    /**
     * Base address: the room id and "/messages" are appended to it for both reading and posting
     * messages.
     */
    private static final String SERVER = "http://chatroom.example/v0.1/rooms/";

    private ChatFragmentAttr mAttr;
    private TextView mStatus;
    private View mEmpty;
    private EditText mInput;
    /**
     * Holds the wrapped messages; it is changed only on the UI thread, through post.
     */
    private ArrayAdapter<ISDPMessage> mMessages;
    /**
     * Null until enterChatRoom is called; send refuses to post before then.
     */
    private String mRoom;

    public abstract MODE getLayoutMode();

    public abstract ChatFragmentAttr getChatFragmentAttr();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.smart_chat_fragment_chat_room, container, false);
        if (getLayoutMode() == MODE.FULL_MODE) {
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Read once here, so later changes to the subclass's attributes are not picked up.
        mAttr = getChatFragmentAttr();
        // Sets a static value, so the fragment whose view was created last decides the prefix for
        // every chat view.
        ChatRoomComConfig.setsSmartLiveVisitorNicknamePrefix(mAttr.getNickNamePrefix());
        Context context = inflater.getContext();
        mStatus = (TextView) root.findViewById(R.id.smart_chat_status);
        // Each override is applied only when it is non-zero; otherwise the layout's own look
        // stays.
        if (mAttr.getServerStatusBgColorRes() != 0) {
            mStatus.setBackgroundColor(ContextCompat.getColor(context, mAttr.getServerStatusBgColorRes()));
        }
        if (mAttr.getServerStatusTextColorRes() != 0) {
            mStatus.setTextColor(ContextCompat.getColor(context, mAttr.getServerStatusTextColorRes()));
        }
        mEmpty = root.findViewById(R.id.smart_chat_empty);
        if (mAttr.getEmptyLayoutBgRes() != 0) {
            mEmpty.setBackgroundResource(mAttr.getEmptyLayoutBgRes());
        }
        if (mAttr.getEmptyLayoutIconRes() != 0) {
            ((ImageView) root.findViewById(R.id.smart_chat_empty_icon)).setImageResource(mAttr.getEmptyLayoutIconRes());
        }
        if (mAttr.getEmptyLayoutTipColorRes() != 0) {
            ((TextView) root.findViewById(R.id.smart_chat_empty_tip)).setTextColor(ContextCompat.getColor(context, mAttr.getEmptyLayoutTipColorRes()));
        }
        ListView list = (ListView) root.findViewById(R.id.smart_chat_list);
        // Resource id 0 is passed because getView is overridden and never inflates a layout.
        mMessages = new ArrayAdapter<ISDPMessage>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when it is a chat row view; otherwise creates a new one.
                SmartLiveChatItemView row = convertView instanceof SmartLiveChatItemView
                        ? (SmartLiveChatItemView) convertView : new SmartLiveChatItemView(getContext());
                row.setData(getItem(position), mAttr);
                return row;
            }
        };
        list.setAdapter(mMessages);
        // The empty view shows whenever the adapter holds no messages.
        list.setEmptyView(mEmpty);
        mInput = (EditText) root.findViewById(R.id.smart_chat_input);
        root.findViewById(R.id.smart_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return root;
    }

    /** Joins the chat room of that account and shows its messages. */
    public void enterChatRoom(final String room) {
        // Stored before the fetch, so send can post to this room while messages are still loading,
        // or after loading fails.
        mRoom = room;
        // Shows "connecting" until the worker posts its result back.
        mStatus.setText(R.string.smart_chat_room_connecting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String[]> messages = new ArrayList<String[]>();
                boolean connected;
                try {
                    // A blocking GET on the worker thread. The body must be a JSON object; a
                    // missing items array just gives no messages.
                    JSONArray items = new JSONObject(new ClientResource(SERVER + room + "/messages").get()).optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // optString returns an empty string for a missing field instead of
                        // failing.
                        messages.add(new String[]{item.optString("name"), item.optString("text")});
                    }
                    connected = true;
                } catch (Exception e) {
                    // Any failure, network or parsing, shows the fail status; messages parsed
                    // before the error are still added.
                    connected = false;
                }
                final boolean ok = connected;
                // If the fragment is no longer attached to an activity, post drops this update, so
                // detached views are not touched.
                post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(ok ? R.string.smart_chat_room_connected : R.string.smart_chat_room_connect_fail);
                        // Messages are appended without clearing the list first, so a second call
                        // adds its messages after the ones already shown.
                        for (String[] message : messages) {
                            mMessages.add(message(message[0], message[1]));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Changes only the status text; the room and the shown messages stay.
     */
    public void showChatRoomError() {
        mStatus.setText(R.string.smart_chat_room_connect_fail);
    }

    private void send() {
        // Trimmed, so text made only of spaces counts as empty.
        final String text = mInput.getText().toString().trim();
        final Context context = getContext();
        // The checks run in this order: no room, then guest, then empty text; only the first
        // failing check shows its toast.
        if (mRoom == null) {
            Toast.makeText(context, R.string.smart_chat_room_connect_fail, Toast.LENGTH_SHORT).show();
        } else if (UCManager.getInstance().isGuest()) {
            Toast.makeText(context, R.string.smart_chat_room_login_to_send, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, R.string.smart_chat_room_empty_message, Toast.LENGTH_SHORT).show();
        } else {
            // Read on the UI thread before the worker starts; the guest check above is what allows
            // a current user here.
            final String name = UCManager.getInstance().getCurrentUser().getUser().getNickName();
            // Copied, so a later enterChatRoom for another room does not change where this message
            // goes.
            final String room = mRoom;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean sent;
                    try {
                        new ClientResource(SERVER + room + "/messages")
                                .post(new JSONObject().put("name", name).put("text", text).toString());
                        sent = true;
                    } catch (Exception e) {
                        sent = false;
                    }
                    final boolean ok = sent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                // On success the input box is cleared and the message is added
                                // locally; the server's copy is not fetched again.
                                mInput.setText("");
                                mMessages.add(message(name, text));
                            } else {
                                // On failure the typed text stays in the box, so the user can try
                                // again.
                                Toast.makeText(context, R.string.smart_chat_room_send_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void post(Runnable onMain) {
        // getActivity returns null once the fragment is detached; the work is then dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(onMain);
        }
    }

    /** A message of the chat room, the name as its sender. */
    private static ISDPMessage message(String name, String text) {
        // Wraps the text as a plain-text body and sets the given name as the sender.
        IMMessage message = new IMMessage(new MessageBody("text/plain", text));
        message.setSender(name);
        return SDPMessageImpl.wrap(message);
    }
}
