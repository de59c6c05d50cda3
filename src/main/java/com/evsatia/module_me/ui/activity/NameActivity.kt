package com.evsatia.module_me.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.base.activity.PortraitActivity
import app.localization.Localizer
import app.user.session.UserManager
import com.evsatia.module_me.R

/**
 * Nickname editor. Save hands the new name back to InformationActivity through a new intent
 * (extra 30434), which that screen reads in onNewIntent and sends to the server; a blank name is
 * not sent.
 */
class NameActivity : PortraitActivity() {

    private lateinit var etName: EditText

    override fun isSecureScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_activity_name)
        findViewById<TextView>(R.id.me_activity_tv_title).text = Localizer.getLocalizedString(60204)
        findViewById<ImageView>(R.id.me_activity_iv_back).setOnClickListener { onBackPressed() }
        etName = findViewById(R.id.me_activity_name_et)
        etName.setText(UserManager.getInstance().userInfo?.endpoint)
        val tvSave = findViewById<TextView>(R.id.me_activity_tv_save)
        tvSave.text = Localizer.getLocalizedString(60225)
        tvSave.setOnClickListener { save() }
    }

    private fun save() {
        val name = etName.text.toString().trim()
        if (name.isEmpty()) {
            return
        }
        val intent = Intent(this, InformationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(Localizer.getLocalizedString(30434), name)
        startActivity(intent)
        finish()
    }
}
