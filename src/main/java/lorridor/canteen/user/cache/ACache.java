/*
 * Stores strings as files under the app cache directory, with one folder per cache name, one file
 * per key, and an expiry time for each entry. get() returns one shared instance per folder and
 * put() writes a deadline line followed by the value. getAsString() reads the value back and
 * deletes the file when it has expired or its header cannot be parsed.
 */
package lorridor.canteen.user.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个缓存名对应应用缓存目录下的一个文件夹，每个key一个文件，可设置有效期（秒）
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    // 文件内容：第一行为过期时间（毫秒），其后为缓存内容
    private static final char SEPARATOR = '\n';
    /**
     * Instances keyed by absolute folder path; all access is synchronized on this map.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * The file name is the decimal form of the key's hashCode, so the key itself never appears in
     * the path.
     */
    private File getFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串，saveTime秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // Re-creates the folder in case the cache directory was cleared after construction.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // Multiplying by 1000L is done in long, so large saveTime values do not overflow int.
        // saveTime 60 at time T gives a deadline of T + 60000. Zero or a negative saveTime makes
        // the entry expire once the clock passes that deadline.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a later put with the same key replaces both
            // the earlier value and its deadline.
            out = new FileOutputStream(getFile(key));
            out.write((deadline + String.valueOf(SEPARATOR) + value).getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，没有或已过期时返回null（过期的文件会被删除）
     */
    public String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than requested, so the loop continues until the buffer
            // is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            content = new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
        // Only the first newline splits off the header, so values may themselves contain newlines.
        int index = content.indexOf(SEPARATOR);
        if (index < 0) {
            file.delete();
            return null;
        }
        long deadline;
        try {
            deadline = Long.parseLong(content.substring(0, index));
        } catch (NumberFormatException e) {
            file.delete();
            return null;
        }
        if (System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return content.substring(index + 1);
    }

    /**
     * Failures while closing are logged and dropped, so they do not replace the read or write
     * result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
