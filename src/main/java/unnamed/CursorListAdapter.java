package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/** A list adapter over a cursor that callers can read as the public field cursor. */
public abstract class CursorListAdapter extends CursorAdapter {
  public Cursor cursor;

  public CursorListAdapter(Context context, Cursor cursor, boolean autoRequery) {
    super(context, cursor, autoRequery);
    this.cursor = cursor;
  }

  @Override
  public void changeCursor(Cursor cursor) {
    this.cursor = cursor;
    super.changeCursor(cursor);
  }
}
