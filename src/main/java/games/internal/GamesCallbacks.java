/*
 * Declares the result callbacks of the games client as an Android IInterface, so any
 * implementation must also supply asBinder. Each method delivers one outcome: many pass a single
 * DataHolder of loaded rows, others pass an int status code together with a String, Bundle,
 * boolean or Room, and several pair a DataHolder with a String array. The interface itself imposes
 * no call order or threading; it only fixes the argument shapes that senders and receivers share.
 */
package games.internal;

import android.os.Bundle;
import android.os.IInterface;

import app.parcel.Payload;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import contents.Contents;
import rooms.Room;

public interface GamesCallbacks extends IInterface {
    void onPlayersLoaded(DataHolder data);

    void onGamesLoaded(DataHolder data);

    void onAchievementsLoaded(DataHolder data);

    /**
     * Carries a status code, a string and a boolean flag together in one call, unlike the
     * single-code callbacks that follow.
     */
    void onRoomStatusChanged(int statusCode, String value, boolean flag);

    void onInvitationsLoaded(DataHolder data);

    void onLeaderboardsLoaded(DataHolder data);

    /**
     * Status-only shape: the int code alone reports the outcome, with no data rows.
     */
    void onSignInResult(int statusCode);

    void onSignOutResult(int statusCode);

    void onRequestSent(int statusCode, int code, String value);

    void onRequestsLoaded(DataHolder data);

    void onScoresLoaded(DataHolder data);

    void onScoreSubmitted(DataHolder data);

    void onSnapshotsLoaded(DataHolder data);

    /**
     * Filtered variants pass the rows plus a String array alongside; nothing in this signature
     * ties the array length to the row count.
     */
    void onSnapshotsFiltered(DataHolder data, String[] values);

    void onSnapshotDeleted(String value);

    /**
     * Bundle-based callbacks return extra key-value results next to the status code instead of a
     * DataHolder.
     */
    void onRoomCreated(int statusCode, Bundle extras);

    void onRoomsLoaded(DataHolder data);

    void onMatchesLoaded(DataHolder data);

    void onMatchDataLoaded(DataHolder data);

    void onRoomJoined(int statusCode, Room room);

    void onProfilesLoaded(DataHolder data);

    void onContactsLoaded(DataHolder data);

    void onRoomLeft(int statusCode, String value);

    void onRoomConnected(int statusCode);

    void onQuestsLoaded(DataHolder data);

    /**
     * Delivers two separate DataHolders in one call, so a receiver handles both result sets
     * together.
     */
    void onQuestPairLoaded(DataHolder first, DataHolder second);

    void onEventsLoaded(DataHolder data);

    void onMilestoneClaimed(int statusCode);

    void onPlayerNameResult(String value);

    void onNotificationsLoaded(DataHolder data);

    void onTurnBasedMatchesLoaded(DataHolder data);

    void onTurnBasedMatchesFiltered(DataHolder data, String[] values);

    void onMatchIdResult(String value);

    void onPlayerStatsLoaded(DataHolder data);

    void onPlayerProgressResult(int statusCode, Bundle extras);

    /**
     * Widest signature here: rows, a string and three Contents objects arrive together.
     */
    void onMatchUpdated(DataHolder data, String value, Contents first, Contents second, Contents third);

    void onConsentLoaded(DataHolder data);

    /**
     * Receives an array of DataHolders rather than one, so a batch of result sets arrives in a
     * single call.
     */
    void onBatchLoaded(DataHolder[] data);

    void onSessionsLoaded(DataHolder data);

    void onCategoriesLoaded(DataHolder data);

    void onInvitationSent(int statusCode, Bundle extras);

    void onInvitationDeclined(int statusCode, String value);

    void onInvitationAccepted(int statusCode, String value);

    void onVideosLoaded(DataHolder data);

    void onSocialGraphLoaded(DataHolder data);

    void onFriendsLoaded(DataHolder data);

    void onFriendsFiltered(DataHolder data, String[] values);

    void onGameDetailsLoaded(DataHolder data);

    void onPlayerSearchLoaded(DataHolder data);

    void onRecentPlayersLoaded(DataHolder data);

    void onSuggestionsLoaded(DataHolder data);

    void onSuggestionsFiltered(DataHolder data, String[] values);

    void onSubmitCancelled(int statusCode);

    void onEntriesLoaded(DataHolder data);

    void onSummaryLoaded(DataHolder data);

    void onHistoryLoaded(DataHolder data);

    void onTurnTaken(int statusCode, Bundle extras);

    void onTurnFinished(int statusCode, Bundle extras);

    /**
     * Only callback that takes a Payload.
     */
    void onPermissionResult(Payload payload);

    void onAccountNameResult(String value);

    void onLeftRoomStatus(int statusCode, String value);

    void onDeviceInfoLoaded(DataHolder data);

    void onPeerJoined(int statusCode, Bundle extras);

    void onPeerListLoaded(DataHolder data);

    void onSettingsLoaded(DataHolder data);

    void onSettingsFiltered(DataHolder data, String[] values);

    void onPrefsFiltered(DataHolder data, String[] values);

    void onPrefsLoaded(DataHolder data);

    void onTagsLoaded(DataHolder data);

    /**
     * Only callback with no arguments; the call itself is the whole signal.
     */
    void onDisconnected();

    void onCapabilitiesLoaded(DataHolder data);

    void onStatusLoaded(DataHolder data);

    void onLogsLoaded(DataHolder data);

    void onLogEntryResult(String value);

    void onMetadataLoaded(DataHolder data);

    void onAssetsLoaded(DataHolder data);

    void onAssetDetailsLoaded(DataHolder data);

    void onListLoaded(DataHolder data);

    void onListDetailsLoaded(DataHolder data);

    void onUnlockResult(int statusCode);

    /**
     * Pairs rows with a single Contents object.
     */
    void onResultDelivered(DataHolder data, Contents contents);

    void onExtrasReceived(int statusCode, Bundle extras);

    void onItemsLoaded(DataHolder data);

    void onItemDetailsLoaded(DataHolder data);

    void onCountReceived(int statusCode);

    void onCountsLoaded(DataHolder data);

    void onWindowLoaded(DataHolder data);

    void onWindowChanged(int statusCode, String value);

    void onPagesLoaded(DataHolder data);

    /**
     * Takes a full Status object instead of a bare int code.
     */
    void onStatusResult(Status status);

    void onPageDetailsLoaded(DataHolder data);

    /**
     * Reports a status code with a boolean, the same flag shape as onRoomStatusChanged but without
     * the string.
     */
    void onFlagChanged(int statusCode, boolean flag);

    void onFlagCleared(int statusCode);

    void onFlagsLoaded(DataHolder data);
}
