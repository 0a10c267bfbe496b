/*
 * Profile record with name, birthday, constellation, character, speciality, brief intro and
 * RaidersUrl, serialized by protostuff through the tag on each field. It has no hashCode override
 * and no logic beyond field reads and writes wrapped in TraceWeaver.i and TraceWeaver.o pairs. All
 * fields start null.
 */
package com.heytap.instant.game.web.proto.ip;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class IpRsp {

    /**
     * The Date is held by reference, so getBirthday returns the stored instance and mutating it
     * from outside changes this object's state.
     */
    @Tag(value = 2)
    private Date   birthday;
    @Tag(value = 6)
    private String briefIntro;
    @Tag(value = 4)
    private String character;
    @Tag(value = 3)
    private String constellation;
    @Tag(value = 1)
    private String name;
    /**
     * Capitalised field name, while the accessors are getRaidersUrl and setRaidersUrl; the wire
     * position comes from tag 7, not from the name.
     */
    @Tag(value = 7)
    private String RaidersUrl;
    @Tag(value = 5)
    private String speciality;

    public IpRsp(){
        TraceWeaver.i(54382);
        TraceWeaver.o(54382);
    }

    public Date getBirthday(){
        TraceWeaver.i(54393);
        Date birthday1 = birthday;
        TraceWeaver.o(54393);
        return birthday1;
    }

    public String getBriefIntro(){
        TraceWeaver.i(54419);
        String briefIntro1 = briefIntro;
        TraceWeaver.o(54419);
        return briefIntro1;
    }

    public String getCharacter(){
        TraceWeaver.i(54407);
        String character1 = character;
        TraceWeaver.o(54407);
        return character1;
    }

    public String getConstellation(){
        TraceWeaver.i(54400);
        String constellation1 = constellation;
        TraceWeaver.o(54400);
        return constellation1;
    }

    public String getName(){
        TraceWeaver.i(54384);
        String name1 = name;
        TraceWeaver.o(54384);
        return name1;
    }

    public String getRaidersUrl(){
        TraceWeaver.i(54428);
        String raidersUrl = RaidersUrl;
        TraceWeaver.o(54428);
        return raidersUrl;
    }

    public String getSpeciality(){
        TraceWeaver.i(54413);
        String speciality1 = speciality;
        TraceWeaver.o(54413);
        return speciality1;
    }

    public void setBirthday(Date birthday){
        TraceWeaver.i(54394);
        this.birthday = birthday;
        TraceWeaver.o(54394);
    }

    public void setBriefIntro(String briefIntro){
        TraceWeaver.i(54424);
        this.briefIntro = briefIntro;
        TraceWeaver.o(54424);
    }

    public void setCharacter(String character){
        TraceWeaver.i(54409);
        this.character = character;
        TraceWeaver.o(54409);
    }

    public void setConstellation(String constellation){
        TraceWeaver.i(54404);
        this.constellation = constellation;
        TraceWeaver.o(54404);
    }

    public void setName(String name){
        TraceWeaver.i(54389);
        this.name = name;
        TraceWeaver.o(54389);
    }

    public void setRaidersUrl(String raidersUrl){
        TraceWeaver.i(54430);
        // No "this." is needed because the parameter differs from the field in case; renaming the
        // parameter to RaidersUrl would turn this into a self-assignment.
        RaidersUrl = raidersUrl;
        TraceWeaver.o(54430);
    }

    public void setSpeciality(String speciality){
        TraceWeaver.i(54415);
        this.speciality = speciality;
        TraceWeaver.o(54415);
    }

}
