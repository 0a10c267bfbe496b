/*
 * An empty message type with no fields, only a no-argument constructor.
 */
package com.heytap.game.instant.battle.proto.game;

public class GetTableStatusReq {


    public GetTableStatusReq() {
    }
}
