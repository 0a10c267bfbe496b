/*
 * Keeps a mode, title, level, url and token in one shared holder, which callers reach through
 * getInstance. Only creating the instance is synchronized; reads and writes of its fields are not
 * locked.
 */
package com.nearme.play.model.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;

public class SettingsHolder
{


    /**
     * Stays null until getInstance is first called, and after that it is never reset.
     */
    private static SettingsHolder instance = null;
    private int mode;
    private String title = "";
    private int level;
    private String url = "";
    private String token = "";

    /**
     * Sets mode to 0 and level to 1, while the string fields start empty rather than null. The
     * constructor is public, so an object built with new is separate from the one getInstance
     * shares.
     */
    public SettingsHolder ()
    {

        TraceWeaver.i(134507);
        this.mode = 0;
        this.level = 1;
        TraceWeaver.o(134507);
    }

    /**
     * The synchronized check-then-create makes sure that concurrent first callers all get the same
     * single object.
     */
    public static synchronized SettingsHolder getInstance() {

        TraceWeaver.i(134508);
        if (instance == null)
        {
            instance = new SettingsHolder();
        }

        SettingsHolder settingsHolder = instance;
        TraceWeaver.o(134508);
        return settingsHolder;
    }

    /**
     * Null is not rejected here, so getUrl can return null after this call even though the field
     * starts empty.
     */
    public  void setUrl(String url)
    {

        TraceWeaver.i(134519);
        this.url = url;
        TraceWeaver.o(134519);
    }

    public  void setMode(int mode)
    {

        TraceWeaver.i(134511);
        this.mode = mode;
        TraceWeaver.o(134511);
    }

    public void setLevel(int level)
    {

        TraceWeaver.i(134517);
        this.level = level;
        TraceWeaver.o(134517);
    }


    public  void setToken(String token)
    {

        TraceWeaver.i(134521);
        this.token = token;
        TraceWeaver.o(134521);
    }


    public  String getUrl()
    {

        TraceWeaver.i(134518);
        String result = url;
        TraceWeaver.o(134518);
        return result;
    }

    public  int getMode()
    {
        TraceWeaver.i(134509);
        int i = this.mode;
        TraceWeaver.o(134509);
        return i;
    }

    public  int getLevel()
    {
        TraceWeaver.i(134515);
        int i = this.level;
        TraceWeaver.o(134515);
        return i;
    }


}
