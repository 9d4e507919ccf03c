/*
 * Shows the mod held in LiveDataObjects.singleSelectedItem and lets the user go back or copy that
 * mod's asset file to the app's external Downloads folder. The observer refills the image, name
 * and description each time another mod is selected, and it only lives as long as the fragment's
 * view.
 */
package belsalor.cmecme.mod.ui.detview

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.squareup.picasso.Picasso

import belsalor.cmecme.mod.R
import belsalor.cmecme.mod.databinding.FragmentSingleModBinding
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects

import java.io.File

//page of the selected mod
class SingleModItemFragment : Fragment() {
    private var _binding: FragmentSingleModBinding? = null
    /**
     * Throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSingleModBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never writes into a binding that is gone.
        LiveDataObjects.singleSelectedItem.observe(viewLifecycleOwner, Observer { mod ->
            Picasso.get().load(Uri.parse("file:///android_asset/basin/${mod.modItemImageSource}")).into(binding.singleModImg)
            binding.singleModName.text = mod.modItemName
            binding.singleModDescription.text = mod.modItemDescription
        })
        binding.backBtn.setOnClickListener { LiveDataObjects.btnBack() }
        binding.saveFileBtn.setOnClickListener { saveModFile() }
    }
    //copy the mod's file from assets into the app's Downloads folder
    private fun saveModFile() {
        // Returns without a toast when no mod is selected or it has no file path.
        val assetPath = LiveDataObjects.singleSelectedItem.value?.modItemFilePath ?: return
        val downloads = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Only the asset's file name is kept, so "mods/castle.zip" is saved as
        // Downloads/castle.zip, and a file already there is overwritten.
        val saved = File(downloads, File(assetPath).name)
        // use closes both streams even when the copy throws; an asset that cannot be opened throws
        // out of this method.
        requireContext().assets.open(assetPath).use { input ->
            saved.outputStream().use { input.copyTo(it) }
        }
        Toast.makeText(requireContext(), getString(R.string.file_saved, saved.absolutePath), Toast.LENGTH_LONG).show()
    }
}
