package com.nearme.play.model.data.entity;

/**
 * A tag of a game as the app keeps it (id and shown name), copied from the server's tag DTOs.
 */
public class GameTag {

    public long id;

    public String name;
}
