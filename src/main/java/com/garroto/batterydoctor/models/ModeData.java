package com.garroto.batterydoctor.models;

/**
 * One battery mode in the list: its name, description, icon, radio position and whether it is the
 * saved mode.
 */
public class ModeData {
    private String mName;
    private String mDescription;
    private int mIcon;
    private int mRadioPos;
    private boolean mActive;

    /**
     * Only mActive can change after construction; name, description, icon and radio position stay
     * as given here.
     */
    public ModeData(String name, String description, int icon, int radioPos, boolean active) {
        mName = name;
        mDescription = description;
        mIcon = icon;
        mRadioPos = radioPos;
        mActive = active;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getRadioPos() {
        return mRadioPos;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * Lets the list move the saved-mode mark between rows without making new ModeData objects.
     */
    public void setActive(boolean active) {
        mActive = active;
    }
}
