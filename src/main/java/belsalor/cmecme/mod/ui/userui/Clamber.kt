package belsalor.cmecme.mod.ui.userui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import belsalor.cmecme.mod.databinding.ActivityClamberBinding
import belsalor.cmecme.mod.ui.adapters.ViewPagerSwitcher
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects

//main screen: all mods, favourites and the mod page
class Clamber : AppCompatActivity() {
    private lateinit var binding: ActivityClamberBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClamberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = ViewPagerSwitcher(this)
        //pages are switched by the buttons and the lists only, so no swipe reaches the mod page
        binding.viewPager.isUserInputEnabled = false
        LiveDataObjects.viewPagerCurrentPage.observe(this, Observer {
            binding.viewPager.currentItem = it
        })
        binding.allModsBtn.setOnClickListener { LiveDataObjects.viewPagerCurrentPage.value = 0 }
        binding.favesBtn.setOnClickListener { LiveDataObjects.viewPagerCurrentPage.value = 1 }
    }
}
