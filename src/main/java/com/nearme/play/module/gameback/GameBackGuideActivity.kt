package com.nearme.play.module.gameback

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nearme.play.card.impl.R

/**
 * The one-time guide to the game-back ball: it tells the user what the ball does and closes at
 * a tap.
 */
class GameBackGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_back_guide)
        findViewById<TextView>(R.id.game_back_guide_text)!!.setOnClickListener { finish() }
    }
}
