/*
 * Exercises the games layer's Binder stubs and Parcelable models by writing Parcels by hand, as a
 * remote caller would. A transact call reads the interface token first and then the arguments in a
 * fixed order, and the stub picks an overridable method by transaction code. Replies are read with
 * readException before any payload. Model objects are checked to come back equal after
 * writeToParcel and CREATOR.
 */
package app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.CursorWindow;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import android.app.Activity;
import android.view.View;

import app.friends.model.AliPayQueryCallback;
import app.friends.model.FriendsListEntry;
import app.friends.model.FriendsListRequester;
import app.friends.model.FriendsListVisibility;
import app.friends.model.TimeRange;
import app.tasks.Task;

import game.model.GameEntity;

import ipc.task.ParcelHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.parcel.DataHolder;

@RunWith(RobolectricTestRunner.class)
public class GamesCallbacksTest {

    @Test
    public void transactionReachesTheCallbackWithTheParcelsData() throws Exception {
        List<Object> received = new ArrayList<>();
        // Only codes 5002 and 5034 are overridden. The list records every call the stub makes, in
        // order.
        GamesCallbacksStub callbacks = new GamesCallbacksStub() {
            @Override
            public void onCallback5002(DataHolder data) {
                received.add(data);
            }

            @Override
            public void onCallback5034(int status, String value, boolean flag) {
                received.add(status + value + flag);
            }
        };
        GameEntity game = new GameEntity("game-1", "Puzzle", 99L, Uri.parse("content://icon"), null, null);
        Bundle extras = new Bundle();
        extras.putParcelable("game", game);
        Parcel data = Parcel.obtain();
        // The stub checks this descriptor before it reads any argument.
        data.writeInterfaceToken("com.google.android.gms.games.internal.IGamesCallbacks");
        // The DataHolder has version 1, two columns, no cursor windows, status 7 and the extras
        // bundle.
        ParcelHelper.writeParcelable(data, new DataHolder(1, new String[] {"id", "name"}, new CursorWindow[0], 7, extras));
        assertTrue(callbacks.transact(5002, data, Parcel.obtain(), 0));

        DataHolder holder = (DataHolder) received.get(0);
        assertEquals(7, holder.getStatusCode());
        assertArrayEquals(new String[] {"id", "name"}, holder.columnNames);
        // metadata maps each column name to its index, so 'name' is 1.
        assertEquals(1, holder.metadata.getInt("name"));
        // The extras were unparcelled without the app's class loader. Setting it lets the
        // GameEntity inside be created when it is read.
        holder.getExtras().setClassLoader(GameEntity.class.getClassLoader());
        assertEquals(game, holder.getExtras().getParcelable("game"));

        Parcel flags = Parcel.obtain();
        flags.writeInterfaceToken("com.google.android.gms.games.internal.IGamesCallbacks");
        // The arguments for 5034 are int 3, string 'x', and int 1, which is read as boolean true.
        flags.writeInt(3);
        flags.writeString("x");
        flags.writeInt(1);
        assertTrue(callbacks.transact(5034, flags, Parcel.obtain(), 0));
        // The callback joins the values as status + value + flag, giving '3xtrue'.
        assertEquals("3xtrue", received.get(1));
        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken("com.google.android.gms.games.internal.IGamesCallbacks");
        // An unknown code returns false and calls nothing, so the list still holds two entries.
        assertFalse(callbacks.transact(4999, unknown, Parcel.obtain(), 0));
        assertEquals(2, received.size());
    }

    @Test
    public void clientAnswersWithItsExtrasAndBinder() throws Exception {
        Binder token = new Binder();
        GamesClientStub client = new GamesClientStub() {
            @Override
            public BundleBinderPair getBundleBinderPair() {
                Bundle extras = new Bundle();
                extras.putString("account", "player");
                return new BundleBinderPair(extras, token);
            }
        };
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken("com.google.android.gms.games.internal.IGamesClient");
        Parcel reply = Parcel.obtain();
        // Code 1001 calls getBundleBinderPair and writes the pair into the reply after a
        // no-exception header.
        assertTrue(client.transact(1001, request, reply, 0));
        // transact leaves the reply's position at its end, so it is rewound before reading.
        reply.setDataPosition(0);
        reply.readException();
        BundleBinderPair pair = ParcelHelper.createParcelable(reply, BundleBinderPair.CREATOR);
        assertEquals("player", pair.extras.getString("account"));
        assertSame(token, pair.binder);
        // A leading int 0 marks a null parcelable, so nothing further is read.
        assertNull(ParcelHelper.createParcelable(parcelOf(0), BundleBinderPair.CREATOR));
    }

    /**
     * Returns a parcel holding one int, rewound to position 0 so it can be read at once.
     */
    private static Parcel parcelOf(int value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(value);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void friendsRequestsReachTheServiceAndEntriesSurviveParcels() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> calls = new ArrayList<>();
        // The factory gets an activity and returns the service that records calls, so every
        // requester call can be seen in the list.
        FriendsListRequester requester = new FriendsListRequester(activity, forActivity -> new ActivityService() {
            @Override
            public void setVisibility(int status) {
                calls.add(status);
            }

            @Override
            public void updateView(View view) {
                calls.add(view);
            }
        });
        Task<Void> visibility = requester.updateVisibility(2);
        View view = new View(activity);
        requester.updateView(view);
        // The visibility task is already successful without any looper idling, and the calls
        // arrive in request order.
        assertTrue(visibility.isSuccessful());
        assertEquals(List.of(2, view), calls);

        GameEntity owner = new GameEntity("game-1", "Puzzle", 5L, null, null, null);
        TimeRange counters = new TimeRange(10L, 20L, new AliPayQueryCallback(1L), new AliPayQueryCallback(9L));
        // Most optional fields are null. The read-back fields, from name to the private flag, show
        // that null slots keep later fields in place.
        FriendsListEntry entry = new FriendsListEntry("ann", "Ann", null, null, 1L, 1, 2L, null, null, "here",
                owner, counters, true, false, null, null, null, null, null, null, 77L, null,
                new FriendsListVisibility(3));
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so the parcel is rewound before CREATOR reads
        // it.
        parcel.setDataPosition(0);
        FriendsListEntry copy = FriendsListEntry.CREATOR.createFromParcel(parcel);
        assertEquals("ann", copy.name);
        assertEquals(owner, copy.owner);
        assertEquals(counters, copy.counters);
        assertEquals(new FriendsListVisibility(3), copy.listVisibility);
        assertEquals(77L, copy.instanceId);
        assertTrue(copy.isPrivate);

        // This GameEntity from the friends model is a different class from game.model.GameEntity,
        // with its own field list. Equality after one round trip covers all of its fields.
        app.friends.model.GameEntity listed = new app.friends.model.GameEntity("app", "Game", null, null, null,
                "dev", null, null, null, true, false, "pkg", 3, 10, 2, false, true, null, null, null, false,
                true, true, "#112233", false);
        Parcel gameParcel = Parcel.obtain();
        listed.writeToParcel(gameParcel, 0);
        gameParcel.setDataPosition(0);
        assertEquals(listed, app.friends.model.GameEntity.CREATOR.createFromParcel(gameParcel));
    }
}
