/*
 * Turns cached chapter text into screen pages and draws them. openChapter reads a chapter,
 * breakLines cuts it into {start, end} char ranges that fit the text width, and linesPerPage
 * groups those ranges into pages by screen height. The turn methods move the 0-based page index or
 * open the neighbouring chapter, calling backup first so commitPage can restore chapter, text,
 * lines and page. Every page or chapter change saves the current range through ReadSettings and
 * then tells the listener. renderPage draws header, lines and footer from this state onto a
 * canvas.
 */
package com.tv.ciyuan.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.PictureChapterItem;
import com.tv.ciyuan.data.FileCache;
import com.tv.ciyuan.data.ReadSettings;
import com.tv.ciyuan.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Pagination engine of the read views. A chapter (1-based, as in the chapter list) is read from
 * FileCache and broken into screen lines; a page is a run of lines that fits the screen. Positions
 * are char offsets into the chapter text. A turn can be undone with commitPage until the next turn.
 */
public class PageManager {

    private Context context;
    private String bookId;
    /**
     * One item per chapter; chapter c uses items.get(c - 1), so chapter numbers run from 1 to
     * items.size().
     */
    private List<PictureChapterItem> items;
    private ReadViewListener listener;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint batteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background;
    /**
     * All in pixels; fontSize and lineSpace are set only through applyFontSize.
     */
    private int width, height, marginWidth, marginHeight, titleSize, fontSize, lineSpace;
    /** As passed by the reader: 100 minus the battery level. */
    private int battery;
    private String time = "";

    private int chapter = 1;
    /**
     * Chapter text as rebuilt by openChapter, every line ending in '\n'; lines index into it.
     */
    private String text = "";
    /** {start, end} of every screen line of the chapter. */
    private List<int[]> lines = new ArrayList<>();
    /**
     * 0-based page within the chapter; the listener and the footer show page + 1.
     */
    private int page = 0;

    // state before the last turn, restored by commitPage
    private int backChapter = 1;
    private String backText = "";
    /**
     * Starts as the same empty list as lines, so commitPage before any turn keeps an empty
     * chapter.
     */
    private List<int[]> backLines = lines;
    private int backPage = 0;

    public PageManager(Context context, String bookId, List<PictureChapterItem> items) {
        this.context = context;
        this.bookId = bookId;
        this.items = items;
        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenHeight();
        marginWidth = ScreenUtils.dpToPx(15);
        marginHeight = ScreenUtils.dpToPx(15);
        titleSize = ScreenUtils.dpToPx(12);
        titlePaint.setTextSize(titleSize);
        titlePaint.setColor(ContextCompat.getColor(context, R.color.chapter_title_day));
        textPaint.setColor(ContextCompat.getColor(context, R.color.chapter_content_day));
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setColor(titlePaint.getColor());
        applyFontSize(ReadSettings.getInstance().getFontSize());
    }

    public void setListener(ReadViewListener listener) {
        this.listener = listener;
    }

    public void setBackground(Bitmap bmp) {
        background = bmp;
    }

    public void setTextColor(int textColor, int titleColor) {
        textPaint.setColor(textColor);
        titlePaint.setColor(titleColor);
        batteryPaint.setColor(titleColor);
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private int linesPerPage() {
        // Space left after the top and bottom margins and the header and footer bands, each
        // titleSize + marginHeight tall.
        int room = height - 2 * marginHeight - 2 * (titleSize + marginHeight);
        // Adding one lineSpace lets the last line go without trailing space. Example: height 1920,
        // margins 45, titleSize 36, fontSize 48, lineSpace 24 gives room 1668 and 1692 / 72 = 23
        // lines.
        return Math.max(1, (room + lineSpace) / (fontSize + lineSpace));
    }

    private int pageCount() {
        // Ceiling division with at least one page, so an empty chapter still has page 1 of 1.
        // Example: 50 lines at 23 a page gives 72 / 23 = 3 pages.
        return Math.max(1, (lines.size() + linesPerPage() - 1) / linesPerPage());
    }

    private int pageStart() {
        int first = page * linesPerPage();
        // Offset of the page's first char, or 0 when the page holds no line (empty chapter).
        return first < lines.size() ? lines.get(first)[0] : 0;
    }

    private int pageEnd() {
        int last = Math.min((page + 1) * linesPerPage(), lines.size()) - 1;
        // Exclusive end of the page's last line; the last page can hold fewer than linesPerPage
        // lines.
        return last >= 0 ? lines.get(last)[1] : 0;
    }

    /** The page holding the char offset. */
    private int pageOf(int offset) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i)[1] > offset) {
                return i / linesPerPage();
            }
        }
        // An offset past every line, or no lines at all, falls on the last page.
        return pageCount() - 1;
    }

    private List<int[]> breakLines(String text) {
        List<int[]> result = new ArrayList<>();
        int visibleWidth = width - 2 * marginWidth;
        int pos = 0;
        while (pos < text.length()) {
            // Each pass handles one paragraph, from pos up to the next '\n' or the end of the
            // text.
            int end = text.indexOf('\n', pos);
            if (end < 0) end = text.length();
            // next is taken before the '\r' trimming so the outer loop skips the newline itself.
            int next = end + 1;
            while (end > pos && text.charAt(end - 1) == '\r') end--;
            while (pos < end) {
                // breakText counts forward how many chars fit in the width. The floor of 1 keeps
                // pos moving when a single char is wider than the visible width, so the loop ends.
                // An empty paragraph adds no line, so blank lines take no screen space.
                int n = Math.max(1, textPaint.breakText(text, pos, end, true, visibleWidth, null));
                result.add(new int[]{pos, pos + n});
                pos += n;
            }
            pos = next;
        }
        return result;
    }

    /** Reads a cached chapter and makes it current; false (nothing changed) if it is not cached. */
    private boolean openChapter(int c) {
        // Chapters outside 1..items.size() are refused before any file is looked up.
        if (c < 1 || c > items.size()) return false;
        File file = FileCache.getInstance().getCacheFile(bookId, c);
        if (file == null) return false;
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops each line terminator, and a '\n' is appended after every line,
                // including the last.
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (Exception e) {
            // Nothing has been assigned yet, so a failed read leaves the current chapter and page
            // as they were.
            return false;
        }
        chapter = c;
        text = sb.toString();
        lines = breakLines(text);
        // New chapters open on their first page; callers that need another page set it afterwards.
        page = 0;
        return true;
    }

    private void backup() {
        // Stores references only; breakLines builds a new list each time, so a saved list is never
        // changed afterwards.
        backChapter = chapter;
        backText = text;
        backLines = lines;
        backPage = page;
    }

    private void pageChanged() {
        // Progress is saved as the chapter and the current page's char range, the form
        // restorePosition reads back through pos[0].
        ReadSettings.getInstance().saveReadProgress(bookId, chapter, pageStart(), pageEnd());
        if (listener != null) listener.onPageChange(chapter, page + 1);
    }

    private void chapterChanged() {
        if (listener != null) listener.onChapterChange(chapter);
        // A chapter change also saves progress and reports the page, in that order after the
        // chapter.
        pageChanged();
    }

    /** Opens the chapter at the page holding pos[0]; 0 if the chapter is not cached, else 1. */
    public int restorePosition(int chapter, int[] pos) {
        if (!openChapter(chapter)) return 0;
        // pos[0] is a char offset, so the same text is found again even when the font size has
        // changed since it was saved.
        page = pageOf(pos[0]);
        // Backing up after the open makes commitPage land here instead of the previously open
        // chapter.
        backup();
        chapterChanged();
        return 1;
    }

    /** Opens the chapter at the given page. */
    public void setPosition(int chapter, int position) {
        // The file is read again only for another chapter or while no lines exist yet. When that
        // open fails the call does nothing.
        if ((chapter != this.chapter || lines.isEmpty()) && !openChapter(chapter)) return;
        // position is a 0-based page index clamped to the chapter. Example: 10 with 3 pages gives
        // page 2.
        page = Math.max(0, Math.min(position, pageCount() - 1));
        backup();
        chapterChanged();
    }

    public BookStatus turnToPrev() {
        // Backed up before any change, so commitPage reverts this turn even when it then fails.
        backup();
        if (page > 0) {
            page--;
            pageChanged();
            return BookStatus.LOAD_SUCCESS;
        }
        if (chapter <= 1) return BookStatus.NO_PRE_PAGE;
        // On failure the listener's onChapterLoaded gets the missing chapter number and the state
        // stays unchanged.
        if (!openChapter(chapter - 1)) {
            if (listener != null) listener.onChapterLoaded(chapter - 1);
            return BookStatus.PRE_CHAPTER_LOAD_FAILURE;
        }
        // Going back across a chapter lands on that chapter's last page.
        page = pageCount() - 1;
        chapterChanged();
        return BookStatus.LOAD_SUCCESS;
    }

    /** Past the last chapter the listener is told to load chapter size + 1, which does not exist. */
    public BookStatus turnToNext() {
        backup();
        if (page < pageCount() - 1) {
            page++;
            pageChanged();
            return BookStatus.LOAD_SUCCESS;
        }
        if (chapter >= items.size()) {
            if (listener != null) listener.onChapterLoaded(chapter + 1);
            return BookStatus.NO_NEXT_PAGE;
        }
        // A successful open leaves page at 0, the first page of the next chapter.
        if (!openChapter(chapter + 1)) {
            if (listener != null) listener.onChapterLoaded(chapter + 1);
            return BookStatus.NEXT_CHAPTER_LOAD_FAILURE;
        }
        chapterChanged();
        return BookStatus.LOAD_SUCCESS;
    }

    /** Takes back the last turn (the page slides back to where it was). */
    public void commitPage() {
        // Compared before the restore so a chapter change is reported only when the turn crossed
        // chapters. A second call restores the same state again.
        boolean otherChapter = backChapter != chapter;
        chapter = backChapter;
        text = backText;
        lines = backLines;
        page = backPage;
        if (otherChapter) {
            chapterChanged();
        } else {
            pageChanged();
        }
    }

    private void applyFontSize(int size) {
        fontSize = size;
        // Integer half of the size, e.g. 45 gives 22.
        lineSpace = size / 2;
        textPaint.setTextSize(size);
    }

    /** Re-breaks the chapter, staying on the page that holds the current page's first char. */
    public void setFontSize(int size) {
        // Taken before the resize because pageStart depends on the old lines and lines per page.
        int start = pageStart();
        applyFontSize(size);
        lines = breakLines(text);
        page = pageOf(start);
        // Backing up the new lines keeps commitPage from bringing back lines broken for the old
        // size. No progress is saved and the listener is not told.
        backup();
    }

    /** {chapter, start, end} of the current page. */
    public int[] getReadPos() {
        // end is exclusive, as in every line range.
        return new int[]{chapter, pageStart(), pageEnd()};
    }

    /** First line of the current page. */
    public String getHeadLine() {
        int first = page * linesPerPage();
        // The text of the page's first screen line, or "" when the chapter is empty.
        return first < lines.size() ? text.substring(lines.get(first)[0], lines.get(first)[1]) : "";
    }

    public void renderPage(Canvas canvas) {
        if (background != null && !background.isRecycled()) {
            // The background bitmap is stretched to the whole screen; with none, or a recycled
            // one, white is used.
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // header: chapter title
        String title = chapter <= items.size() ? items.get(chapter - 1).getPassagetitle() : null;
        // The title baseline sits titleSize below the top margin, inside the header band that
        // linesPerPage subtracts.
        canvas.drawText(title == null ? "" : title, marginWidth, marginHeight + titleSize, titlePaint);

        // content
        float y = 2 * marginHeight + titleSize + fontSize;
        int first = page * linesPerPage();
        int last = Math.min(first + linesPerPage(), lines.size());
        for (int i = first; i < last; i++) {
            canvas.drawText(text, lines.get(i)[0], lines.get(i)[1], marginWidth, y, textPaint);
            y += fontSize + lineSpace;
        }

        // footer: battery, time, page
        float footY = height - marginHeight;
        float bw = titleSize * 1.8f, bh = titleSize * 0.9f, top = footY - bh;
        canvas.drawRect(marginWidth, top, marginWidth + bw, footY, batteryPaint);
        // A 3 px cap on the right side of the battery outline.
        canvas.drawRect(marginWidth + bw, top + bh / 4, marginWidth + bw + 3, footY - bh / 4, batteryPaint);
        // battery holds 100 minus the level, so it is inverted back and clamped. Example: 30 fills
        // 0.7 of the inner width.
        float level = Math.max(0, Math.min(100, 100 - battery)) / 100f;
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(marginWidth + 2, top + 2, marginWidth + 2 + (bw - 4) * level, footY - 2, batteryPaint);
        // The paint is shared with the outlines, so it goes back to STROKE for the next render.
        batteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(time, marginWidth + bw + titleSize, footY, titlePaint);
        String progress = (page + 1) + "/" + pageCount();
        // Right-aligned by measuring the string, e.g. "3/12" ends at the right margin.
        canvas.drawText(progress, width - marginWidth - titlePaint.measureText(progress), footY, titlePaint);
    }

    public void release() {
        background = null;
        text = "";
        backText = "";
        lines = new ArrayList<>();
        // Both the current and the saved state now point to one new empty list.
        backLines = lines;
    }
}
