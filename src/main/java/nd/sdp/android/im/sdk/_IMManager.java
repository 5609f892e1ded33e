/*
 * Enum singleton that gives pages one entry point to the IM. Observer registration is forwarded to
 * the message dispatcher and conversation lookup to the conversation manager, and one MyGroups is
 * shared by every caller.
 */
package nd.sdp.android.im.sdk;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.message.MessageDispatcher;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * The IM as the app's pages use it: its observers, its conversations and the user's groups.
 */
public enum _IMManager {
    instance;

    private final MyGroups mMyGroups = new MyGroups();

    /**
     * Each added observer stays registered with the dispatcher until removeIMObserver is called
     * with it.
     */
    public void addIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.addObserver(observer);
    }

    public void removeIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.removeObserver(observer);
    }

    /** The conversation of that id, or null where it is not known. */
    public IConversation getConversation(String conversationId) {
        return ConversationManager.INSTANCE.getConversation(conversationId);
    }

    public MyGroups getMyGroups() {
        return mMyGroups;
    }
}
