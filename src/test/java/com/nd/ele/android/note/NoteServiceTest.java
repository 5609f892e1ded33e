/*
 * Tests the note component that AppFactory creates, against the StandInServer. It reads a page of
 * notes through both getMyNotes overloads of the gateway service, then deletes a note through the
 * note service.
 */
package com.nd.ele.android.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The note service of the component that the container creates, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NoteServiceTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void notesAreReadThroughTheGatewayAndWrittenToTheNoteService() {
        // The container must resolve this component id to a NoteComponent, whose static data layer
        // is then used.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-note") instanceof NoteComponent);
        NoteDataLayer notes = NoteComponent.getDataLayer();
        // Both overloads are expected to request this one URL, including page, size and
        // show_user_info=false, since each reads a total of 2 from it.
        server.put("http://elearning-note-gateway.example/v1/my_notes?target_id=c1&page=0&size=20&show_user_info=false",
                "{\"total\":2,\"items\":[{\"id\":\"n1\"},{\"id\":\"n2\"}]}");
        assertEquals(2, notes.getGateWayService().getMyNotes("c1", 0, 20).toBlocking().first().getTotal());
        assertEquals(2, notes.getGateWayService().getMyNotes("v1", "c1", 0, 20).toBlocking().first().getTotal());

        server.put("http://elearning-note-api.example/v1/notes/n1", "{\"id\":\"n1\"}");
        notes.getNoteService().deleteNote("n1").toBlocking().first();
        // After the delete, the server holds nothing for that note, so get returns null.
        assertEquals(null, server.get("http://elearning-note-api.example/v1/notes/n1"));
    }
}
