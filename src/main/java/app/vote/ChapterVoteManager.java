/*
 * Keeps per-chapter vote counts of a book in VoteStore and moves local votes to the server.
 * submitVotes writes one entity for each chapter of a server-given range, taking counts from the
 * reply's votes object and filling the rest from the local voted flag. buildPatchItem fills a raw
 * HTML template with a density-specific image path, and ensureTemplatesReady asks BookRegistry for
 * an update when those images are missing. flushPendingVotes groups VoteStore's pending items by
 * book and sends them through VoteRequest in batches of at most BATCH_SIZE chapters.
 */
package app.vote;

import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.background.BookRegistry;

import com.torbedor.iReader.JNI.ui.JNIChapterPatchItem;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.NetworkUtils;
import com.torbedor.iReader.tools.TemplateUtils;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterVoteManager {

    /**
     * Most chapters per request in flushPendingVotes; submitVotes also derives its range cap from
     * it.
     */
    private static final int BATCH_SIZE = 20;

    /**
     * Cap on items read by one flushPendingVotes call: 20 * 100 = 2000.
     */
    private static final int MAX_TOTAL_SENT = BATCH_SIZE * 100;

    /**
     * Writes one VoteEntity per chapter in min..max. Chapters named in votes get the server count
     * and the rest get 1 or 0 from the local voted flag. A missing min or max reads as 0, and a
     * missing expire as Integer.MAX_VALUE.
     */
    public static void submitVotes(JSONObject json, String bookId) {
        int expire = json.optInt("expire", Integer.MAX_VALUE);
        int min = json.optInt("min");
        int max = json.optInt("max");
        // Caps the range at 51 chapters: with min 1 and max 100, 100 - 1 > 50, so max becomes 51.
        if (max - min > BATCH_SIZE * 2 + 10) {
            max = min + BATCH_SIZE * 2 + 10;
        }
        int isShow = json.optInt("isShow", 0);
        // Chapters still needing a default row; each chapter written from votes is removed.
        Set<Integer> set = new HashSet<>();
        for (int i=min; i<=max; i++) {
            set.add(i);
        }

        VoteStore.prepare();
        try {
            JSONObject votes = json.optJSONObject("votes");
            // The commit is marked only when votes is non-empty and no entry throws. Otherwise
            // endTransaction discards the rows saved so far. A null votes or a non-integer key
            // ends this pass, and every chapter of the range falls through to the defaults
            // below.
            VoteStore.getDatabase().beginTransaction();
            if (votes.length() > 0) {
                Iterator<String> keys = votes.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    int chapter = Integer.valueOf(key);
                    // The local voted flag is kept while the count comes from the server.
                    VoteStore.save(buildVoteEntity(bookId, chapter, expire, isShow,
                            votes.optInt(key), VoteStore.hasVoted(bookId, chapter)));
                    // Removed so the default pass below does not overwrite the server count.
                    set.remove(chapter);
                }
                VoteStore.getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Refills the range, since the keys removed before the failure belong to rows that
            // endTransaction rolls back.
            for (int i=min; i<=max; i++) {
                set.add(i);
            }
        } finally {
            VoteStore.getDatabase().endTransaction();
        }
        // Empty when votes covered every chapter of the range.
        if (set.size() == 0)
            return;
        // Defaults are written in a transaction of their own, after the first one has ended.
        VoteStore.getDatabase().beginTransaction();
        for (int c : set) {
            // Without a server count, a chapter shows 1 if this user voted on it and 0 otherwise.
            int count = VoteStore.hasVoted(bookId, c) ? 1 : 0;
            VoteStore.save(buildVoteEntity(bookId, c, expire, isShow, count, count > 0));
        }
        VoteStore.getDatabase().setTransactionSuccessful();
        VoteStore.getDatabase().endTransaction();
    }

    /**
     * Every entity is stamped with the current wall-clock time.
     */
    private static VoteEntity buildVoteEntity(String id, int chapter, int expire, int show, int count, boolean voted) {
        VoteEntity entity = new VoteEntity();
        entity.bookId = id;
        entity.chapterId = chapter;
        entity.expire = expire;
        entity.isShow = show;
        entity.time = System.currentTimeMillis();
        entity.count = count;
        entity.voted = voted;
        return entity;
    }

    /**
     * Returns the filled template as UTF-8 bytes in a patch item, or null when the raw resource is
     * missing or empty or any step throws; vote picks the after or before image.
     */
    public static JNIChapterPatchItem buildPatchItem(String id, boolean vote) {
        Resources resources = APP.getAppContext().getResources();
        InputStream is = resources.openRawResource(R.raw.chap_vote_template);
        if (is != null) {
            try {
                String html = Util.readString(is);
                if (!TextUtils.isEmpty(html)) {
                    String path = templatePath(vote);
                    ArrayMap<String, String> values = new ArrayMap<>();
                    values.put("dz-href", "iReaderDianZhan://");
                    values.put("dz-image", path);
                    values.put("dz-text", id);
                    // Placeholders filled: the dz-href scheme link, the image path for this screen
                    // density and the id as text.
                    html = TemplateUtils.fill(html, values);
                    byte[] dst = html.getBytes("utf-8");
                    return dst == null ? null : new JNIChapterPatchItem("", "", dst);
                }
            } catch (Exception e) {

            } finally {
                // Closes the raw stream on every path, including the early return.
                FILE.close(is);
            }
        }
        return null;
    }

    public static void ensureTemplatesReady() {
        // Checks both images of the current density bucket; either one missing triggers a registry
        // update.
        if (!FILE.isExist(templatePath(false)) || !FILE.isExist(templatePath(true))) {
            BookRegistry.getInstance().requestUpdate();
        }
    }

    /**
     * Maps density to an image bucket: 3.0 gives 3x, 2.0 gives 2x and 1.0 gives 1x. The name is
     * appended directly to the chapter vote directory.
     */
    private static String templatePath(boolean vote) {
        float density = APP.getResources().getDisplayMetrics().density;
        String name = "";
        if (density >= 2.4) {
            name = vote ? "chap_vote_after_3x" : "chap_vote_before_3x";
        } else if (density >= 1.4) {
            name = vote ? "chap_vote_after_2x" : "chap_vote_before_2x";
        } else {
            name = vote ? "chap_vote_after_1x" : "chap_vote_before_1x";
        }
        return PATH.getChapVoteDir() + name;
    }

    /**
     * Each call creates and sends one VoteRequest for a single book.
     */
    public static void submitVoteRequest(String bookId, String json, int type) {
        VoteRequest request = new VoteRequest(bookId, type);
        request.send(json);
    }

    public static void flushPendingVotes() {
        // Flushing happens only on Wi-Fi or a 3G connection.
        boolean valid = NetworkUtils.isWifi(APP.getAppContext()) ||
                NetworkUtils.is3GNetwork(APP.getAppContext());
        if (!valid)
            return;

        Map<String, List<VoteItem>> map = VoteStore.getPendingVotes();
        if (map == null || map.size() == 0) {
            return;
        }
        // Counts items across all books, not per book, for the MAX_TOTAL_SENT cap.
        int index = 0;
        Set<String> set = map.keySet();
        for (String key : set) {
            List<VoteItem> list = map.get(key);
            JSONObject json = new JSONObject();
            for (int i=0; i<list.size(); i++) {
                VoteItem vi = list.get(i);
                try {
                    // Keyed by chapter id, so a repeated chapter replaces its earlier value and
                    // does not grow the batch.
                    json.put(String.valueOf(vi.chapterId), vi.value);
                } catch (JSONException e) {}
                // A book with 45 distinct chapters is sent as 20 and 20, then 5 by the check after
                // the loop.
                if (json.length() == BATCH_SIZE) {
                    submitVoteRequest(key, json.toString(), 2);
                    json = new JSONObject();
                }
                index++;
                // Stops the whole flush once 2000 items have been read.
                if (index >= MAX_TOTAL_SENT) {
                    return;
                }
            }
            if (json.length() != 0) {
                submitVoteRequest(key, json.toString(), 2);
            }
        }
    }

}
