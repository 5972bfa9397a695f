/*
 * Publishes one shortcut entry for the calling app by wrapping it in a single-item list and
 * returning whatever the submitter reports.
 */
package shortcuts;

import shortcutdata.ShortcutStyle;
import shortcutdata.ShortcutEntry;
import shortcutapi.EntrySubmitter;

import android.content.Context;

import java.util.ArrayList;

public abstract class ShortcutPublisher {
    public static boolean publish(Context context, String str, ShortcutStyle shortcutStyle) {
        ArrayList arrayList = new ArrayList();
        String packageName = context.getPackageName();
        // Without a style, the entry carries only the package name and the target.
        arrayList.add(shortcutStyle == null ? new ShortcutEntry(packageName, str) : new ShortcutEntry(shortcutStyle.getId(), packageName, shortcutStyle.getLabel(), shortcutStyle.getCategory(), str, null, shortcutStyle.getExtras(), shortcutStyle.getFlags()));
        return EntrySubmitter.submit(context, arrayList);
    }
}
