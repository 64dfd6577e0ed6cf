/*
 * Shows a grid of twelve text cells, four rows of three, where setCell writes text into one cell.
 * Before writing, it blanks every cell if any text was set since the last clear. The dirty flag
 * skips that blanking loop when nothing has been written. After any setCell, only the newest cell
 * holds text that setCell put there.
 */
package ru3ch.sniperwftoe.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

import ru3ch.common.TextViewPlus;
import ru3ch.sniperwftoe.R;

public class TutorialActionText extends LinearLayout {
    private ArrayList cells;
    /**
     * False by default and after clear; true once setCell has written a cell.
     */
    private boolean dirty;

    public TutorialActionText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View aInflatedLayout = inflater.inflate(R.layout.control_tutorial_action_text, this);

        cells = new ArrayList();
        // Added row by row so the list position matches the formula in setCell.
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_11));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_12));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_13));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_21));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_22));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_23));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_31));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_32));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_33));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_41));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_42));
        cells.add((TextViewPlus) aInflatedLayout.findViewById(R.id.tat_txt_cell_43));
    }

    public void clear()
    {
        // A second clear with nothing written since returns without touching the cells.
        if (dirty)
        {
            Iterator iterator = cells.iterator();
            while (iterator.hasNext())
            {
                TextViewPlus cell = (TextViewPlus)iterator.next();
                cell.setText("");
            }
            dirty = false;
        }
    }

    public void setCell(int index, int letterIndex, String text)
    {
        // Clearing first wipes the cell set by the previous call.
        clear();
        // cells are laid out in rows of three, both indices start at 1
        ((TextViewPlus)cells.get((index - 1) * 3 + letterIndex - 1)).setText(text);
        dirty = true;
    }
}
