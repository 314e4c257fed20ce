package com.torbedor.iReader.task;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.DB.TaskDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Features used today are kept in task.db, ORed per day, and cleared once the server took them. */
@RunWith(RobolectricTestRunner.class)
public class TaskMgrTest {

    @Test
    public void featuresAreReportedThenCleared() throws Exception {
        StubServer.start();
        StubServer.reset();
        TaskDb.getInstance().init();
        TaskMgr.getInstance().addFeatureTask(3);
        TaskMgr.getInstance().addFeatureTask(3);
        TaskMgr.getInstance().addFeatureTask(65);
        assertEquals(8L, TaskDb.getInstance().queryFeatureTotals()[0]);
        assertEquals(2L, TaskDb.getInstance().queryFeatureTotals()[1]);
        TaskMgr.getInstance().uploadTasks("u1");
        for (long end = System.currentTimeMillis() + 10000; TaskDb.getInstance().queryFeatureTotals()[0] != 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        @SuppressWarnings("unchecked")
        List<Object> reports = (List<Object>) StubServer.get().state.get("taskReports");
        assertEquals(1, reports.size());
        assertEquals(true, reports.get(0).toString().startsWith("u1/"));
        assertEquals(true, reports.get(0).toString().endsWith("/[8,2,0,0]"));
        assertEquals(0L, TaskDb.getInstance().queryFeatureTotals()[0]);
    }
}
