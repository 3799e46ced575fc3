/*
 * Keeps templates and their sticker rows in two SQLite tables, linked by the template_id column.
 * When the database file is first created, onCreate builds both tables and loads the designer
 * templates listed in the shipped assets JSON. getInstance gives one helper per application
 * context, and every public method is synchronized on that helper. Readers turn cursor rows into
 * TemplateInfo and StickerInfo objects and close each cursor. Writers go through templateValues
 * and stickerValues, which store null strings as "". deleteTemplate removes a template's sticker
 * rows before the template row. countImageUsage counts how many other templates still refer to a
 * picture.
 */
package editor.modules.canvas.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Evtezo.logoMaker.utility.AppUtils;
import com.fennotro.sticker.StickerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

import editor.modules.canvas.model.TemplateInfo;

/**
 * The template store: designer templates (shipped in assets/templates/templates.json and loaded
 * when the database is created) and saved designs, each with its sticker rows.
 */
public class TemplateDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "logo_templates.db";
    /**
     * The schema in onCreate is built only for a new file; onUpgrade leaves existing tables as
     * they are when this number changes.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String SHIPPED_TEMPLATES = "templates/templates.json";
    private static final String ASSET_URI = "file:///android_asset/";

    private static final String TABLE_TEMPLATES = "templates";
    private static final String TABLE_STICKERS = "stickers";

    /**
     * The same column name is the templates primary key and the stickers link column, so one
     * constant filters both tables in deleteTemplate, getStickers and countImageUsage.
     */
    private static final String KEY_ID = "template_id";
    private static final String KEY_THUMBNAIL = "thumbnail";
    private static final String KEY_NAME = "name";
    private static final String KEY_INDUSTRY = "industry";
    private static final String KEY_RATIO = "ratio";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_BACKGROUND_NAME = "background_name";
    private static final String KEY_COLOR = "color";
    private static final String KEY_GRADIENT = "gradient";
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final String KEY_CORNER_RADII = "corner_radii";
    private static final String KEY_SHAPE_MASK = "shape_mask";
    private static final String KEY_BACKGROUND_STATE = "background_state";

    private static final String KEY_STICKER_ID = "sticker_id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IMAGE_KEY = "image_key";
    /**
     * A sticker's layer position within its template; getStickers sorts on it, bottom layer first.
     */
    private static final String KEY_ORDER = "sticker_order";
    private static final String KEY_PROPERTIES = "properties";

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static TemplateDatabase instance;

    /**
     * The application context from getInstance; it opens the assets during onCreate and is
     * compared in getInstance to decide whether to reuse this helper.
     */
    private final Context appContext;

    private TemplateDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }

    /**
     * One shared helper per application. After close() the same helper opens the database again on
     * its next query.
     */
    public static synchronized TemplateDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is made only when none exists or the application context differs; otherwise
        // every caller shares the same one.
        if (instance == null || instance.appContext != app) {
            instance = new TemplateDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every template column except the id and background_state is TEXT. With AUTOINCREMENT,
        // SQLite does not hand out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATES + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_THUMBNAIL + " TEXT, "
                + KEY_NAME + " TEXT, "
                + KEY_INDUSTRY + " TEXT, "
                + KEY_RATIO + " TEXT, "
                + KEY_PROFILE + " TEXT, "
                + KEY_BACKGROUND_NAME + " TEXT, "
                + KEY_COLOR + " TEXT, "
                + KEY_GRADIENT + " TEXT, "
                + KEY_IMAGE_PATH + " TEXT, "
                + KEY_CORNER_RADII + " TEXT, "
                + KEY_SHAPE_MASK + " TEXT, "
                + KEY_BACKGROUND_STATE + " INTEGER)");
        // There is no declared foreign key; the link to templates exists only through the code
        // that writes and deletes rows by template_id.
        db.execSQL("CREATE TABLE " + TABLE_STICKERS + " ("
                + KEY_STICKER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ID + " INTEGER, "
                + KEY_TYPE + " TEXT, "
                + KEY_IMAGE_KEY + " TEXT, "
                + KEY_ORDER + " INTEGER, "
                + KEY_PROPERTIES + " TEXT)");
        // Runs only when the database file is created, so shipped templates are loaded once and
        // are not refreshed later.
        loadShippedTemplates(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the designer templates that ship with the app into a new database. A broken file leaves
     * the store without designer templates rather than failing to open.
     */
    private void loadShippedTemplates(SQLiteDatabase db) {
        // Any failure, such as a missing asset, bad JSON or a sticker without "properties", ends
        // the load in the catch. Rows inserted before the failure stay, and the database still
        // opens.
        try {
            InputStream in = appContext.getAssets().open(SHIPPED_TEMPLATES);
            String json = new String(AppUtils.readStream(in), "UTF-8");
            in.close();
            // The file is expected to be an object with a "templates" array. optString returns ""
            // for a missing key, so absent text fields are stored as empty strings.
            JSONArray templates = new JSONObject(json).getJSONArray("templates");
            for (int i = 0; i < templates.length(); i++) {
                JSONObject item = templates.getJSONObject(i);
                TemplateInfo template = new TemplateInfo();
                template.setName(item.optString("name"));
                template.setIndustry(item.optString("industry"));
                template.setThumbnailPath(ASSET_URI + item.optString("thumbnail"));
                // A missing ratio or profile falls back to these defaults instead of "".
                template.setRatio(item.optString("ratio", "1:1-0:0"));
                template.setProfile(item.optString("profile", "COLOR"));
                template.setBackgroundName(item.optString("backgroundName"));
                template.setColor(item.optString("color"));
                template.setGradient(item.optString("gradient"));
                // Shipped templates have no picture file, and background state 1 makes their
                // background visible.
                template.setImagePath("");
                template.setCornerRadii(item.optString("cornerRadii"));
                template.setShapeMask(item.optString("shapeMask"));
                template.setBackgroundState(1);
                // The row id SQLite assigns becomes the template_id of this template's stickers.
                long id = db.insert(TABLE_TEMPLATES, null, templateValues(template));

                JSONArray stickers = item.optJSONArray("stickers");
                // "stickers" is optional; the null check in the loop condition skips a template
                // that has none.
                for (int s = 0; stickers != null && s < stickers.length(); s++) {
                    JSONObject sticker = stickers.getJSONObject(s);
                    StickerInfo info = new StickerInfo();
                    info.setTemplateId((int) id);
                    info.setType(sticker.optString("type"));
                    info.setImageKey(sticker.optString("imageKey"));
                    // The array index becomes the layer order, so the first sticker listed is
                    // drawn at the bottom.
                    info.setOrder(s);
                    // getJSONObject throws if "properties" is missing, which stops the whole load
                    // through the catch above.
                    info.setProperties(sticker.getJSONObject("properties").toString());
                    db.insert(TABLE_STICKERS, null, stickerValues(info));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * template_id is left out, so an insert always gets a new id from SQLite rather than the
     * object's own id.
     */
    private static ContentValues templateValues(TemplateInfo template) {
        ContentValues values = new ContentValues();
        values.put(KEY_THUMBNAIL, nonNull(template.getThumbnailPath()));
        values.put(KEY_NAME, nonNull(template.getName()));
        values.put(KEY_INDUSTRY, nonNull(template.getIndustry()));
        values.put(KEY_RATIO, nonNull(template.getRatio()));
        values.put(KEY_PROFILE, nonNull(template.getProfile()));
        values.put(KEY_BACKGROUND_NAME, nonNull(template.getBackgroundName()));
        values.put(KEY_COLOR, nonNull(template.getColor()));
        values.put(KEY_GRADIENT, nonNull(template.getGradient()));
        values.put(KEY_IMAGE_PATH, nonNull(template.getImagePath()));
        values.put(KEY_CORNER_RADII, nonNull(template.getCornerRadii()));
        values.put(KEY_SHAPE_MASK, nonNull(template.getShapeMask()));
        values.put(KEY_BACKGROUND_STATE, template.getBackgroundState());
        return values;
    }

    private static ContentValues stickerValues(StickerInfo sticker) {
        ContentValues values = new ContentValues();
        // The link to the owning template; insertSticker callers must set it to an id returned by
        // insertTemplate.
        values.put(KEY_ID, sticker.getTemplateId());
        values.put(KEY_TYPE, nonNull(sticker.getType()));
        values.put(KEY_IMAGE_KEY, nonNull(sticker.getImageKey()));
        values.put(KEY_ORDER, sticker.getOrder());
        values.put(KEY_PROPERTIES, nonNull(sticker.getProperties()));
        return values;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Columns are found by name, so column order in the query does not matter. The cursor is
     * closed in finally even if a read throws. A query with no matches gives an empty list.
     */
    private static ArrayList<TemplateInfo> readTemplates(Cursor cursor) {
        ArrayList<TemplateInfo> templates = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TemplateInfo template = new TemplateInfo();
                template.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
                template.setThumbnailPath(cursor.getString(cursor.getColumnIndexOrThrow(KEY_THUMBNAIL)));
                template.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)));
                template.setIndustry(cursor.getString(cursor.getColumnIndexOrThrow(KEY_INDUSTRY)));
                template.setRatio(cursor.getString(cursor.getColumnIndexOrThrow(KEY_RATIO)));
                template.setProfile(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PROFILE)));
                template.setBackgroundName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_BACKGROUND_NAME)));
                template.setColor(cursor.getString(cursor.getColumnIndexOrThrow(KEY_COLOR)));
                template.setGradient(cursor.getString(cursor.getColumnIndexOrThrow(KEY_GRADIENT)));
                template.setImagePath(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE_PATH)));
                template.setCornerRadii(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CORNER_RADII)));
                template.setShapeMask(cursor.getString(cursor.getColumnIndexOrThrow(KEY_SHAPE_MASK)));
                template.setBackgroundState(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BACKGROUND_STATE)));
                templates.add(template);
            }
        } finally {
            cursor.close();
        }
        return templates;
    }

    /**
     * Designer templates of one industry, in id order (the order they ship in).
     */
    public synchronized ArrayList<TemplateInfo> getTemplatesByIndustry(String industry) {
        // A null industry is queried as "", which matches rows stored with an empty industry.
        Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATES, null, KEY_INDUSTRY + " = ?",
                new String[]{nonNull(industry)}, null, null, KEY_ID + " ASC");
        return readTemplates(cursor);
    }

    /**
     * Templates saved under one name, such as "My Design", newest first.
     */
    public synchronized ArrayList<TemplateInfo> getTemplatesByCategory(String category) {
        // Filters on the name column. Descending id puts the most recently inserted template
        // first.
        Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATES, null, KEY_NAME + " = ?",
                new String[]{nonNull(category)}, null, null, KEY_ID + " DESC");
        return readTemplates(cursor);
    }

    /**
     * Returns at most one element, because template_id is the primary key.
     */
    public synchronized ArrayList<TemplateInfo> getTemplatesById(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_TEMPLATES, null, KEY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        return readTemplates(cursor);
    }

    public synchronized TemplateInfo getTemplate(int id) {
        ArrayList<TemplateInfo> templates = getTemplatesById(id);
        // null when no row has this id.
        return templates.isEmpty() ? null : templates.get(0);
    }

    /**
     * Deletes the template row and its sticker rows. Files are left to the caller.
     */
    public synchronized boolean deleteTemplate(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = new String[]{String.valueOf(id)};
        // Sticker rows are deleted first and regardless of the result. The return value is true
        // only if a template row was removed.
        db.delete(TABLE_STICKERS, KEY_ID + " = ?", args);
        return db.delete(TABLE_TEMPLATES, KEY_ID + " = ?", args) > 0;
    }

    /**
     * The sticker rows of a template in layer order (bottom first); a null type returns every type.
     */
    public synchronized ArrayList<StickerInfo> getStickers(int templateId, String type) {
        String selection = KEY_ID + " = ?";
        String[] args = new String[]{String.valueOf(templateId)};
        // With a type, both arguments are bound in the same order as the two placeholders.
        if (type != null) {
            selection += " AND " + KEY_TYPE + " = ?";
            args = new String[]{String.valueOf(templateId), type};
        }
        // Stickers with equal order come back in insertion order, by their own id.
        Cursor cursor = getReadableDatabase().query(TABLE_STICKERS, null, selection, args, null, null,
                KEY_ORDER + " ASC, " + KEY_STICKER_ID + " ASC");
        ArrayList<StickerInfo> stickers = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                StickerInfo sticker = new StickerInfo();
                sticker.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ID)));
                sticker.setType(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE)));
                sticker.setImageKey(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE_KEY)));
                sticker.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ORDER)));
                sticker.setProperties(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PROPERTIES)));
                stickers.add(sticker);
            }
        } finally {
            cursor.close();
        }
        return stickers;
    }

    /**
     * How many stickers or backgrounds of templates other than exceptTemplateId use the picture at
     * imagePath, with or without a ":left:top:width:height" crop suffix.
     */
    public synchronized int countImageUsage(int exceptTemplateId, String imagePath) {
        SQLiteDatabase db = getReadableDatabase();
        String id = String.valueOf(exceptTemplateId);
        String path = nonNull(imagePath);
        // For "/p/a.png" the prefix is "/p/a.png:", so "/p/a.png:0:0:100:100" matches, but
        // "/p/a.png2" does not.
        String prefix = path + ":";
        int count = 0;
        // substr(key, 1, length(prefix)) takes the key's first characters, as many as the prefix
        // has, and compares them with the prefix, so crop-suffixed keys are counted along with
        // exact matches.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_STICKERS + " WHERE " + KEY_ID + " != ? AND ("
                        + KEY_IMAGE_KEY + " = ? OR substr(" + KEY_IMAGE_KEY + ", 1, length(?)) = ?)",
                new String[]{id, path, prefix, prefix});
        try {
            // COUNT(*) always yields one row; the guard only protects the read.
            if (cursor.moveToFirst()) {
                count += cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        // Background pictures are matched on the exact path only, since image_path carries no crop
        // suffix.
        cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_TEMPLATES + " WHERE " + KEY_ID + " != ? AND "
                + KEY_IMAGE_PATH + " = ?", new String[]{id, path});
        try {
            if (cursor.moveToFirst()) {
                count += cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        // The sum of sticker and background references, for example 2 stickers plus 1 background
        // gives 3.
        return count;
    }

    /**
     * Returns the new template id, or -1 if the row could not be written.
     */
    public synchronized int insertTemplate(TemplateInfo template) {
        // SQLiteDatabase.insert returns -1 on failure, and that value passes through the int cast
        // unchanged.
        return (int) getWritableDatabase().insert(TABLE_TEMPLATES, null, templateValues(template));
    }

    public synchronized void insertSticker(StickerInfo sticker) {
        // The new row id and any failure are not reported to the caller.
        getWritableDatabase().insert(TABLE_STICKERS, null, stickerValues(sticker));
    }
}
