/*
 * Binds a list of study materials to rows of a RecyclerView and turns taps on those rows into
 * actions. Each row gets a type icon, a name, a created date, an id and a thumbnail loaded through
 * Glide. When user_type is "4", the edit and delete icons are hidden, and a tap first checks the
 * attempt counts and then asks the hosting activity to run its view call. Any other user type
 * opens a viewer activity directly, chosen by file type. The view, delete and edit actions are
 * handed to whichever of four activity types the context turns out to be, so the adapter depends
 * on being created with one of those activities.
 */
package com.cymevia.logisticbookingapp.Adpater

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.FolderNameActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.MaterialShowActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.OpenPDFFileActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.PlayerActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.StudyMaterialActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.SubFolderActivity
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.SubSubFolderActivity
import com.prashanttargetphysics.schoolmanagementsystem.Network.Webutlis.Links
import com.prashanttargetphysics.schoolmanagementsystem.Network.model.StudyMaterial.StudyMaterialList
import com.prashanttargetphysics.schoolmanagementsystem.R

/**
 * The context is used both to inflate and load images and as the target of the callbacks. If it is
 * not one of the four activity types checked below, the view, delete and edit taps do nothing and
 * only the direct-open branch still works.
 */
class StudyMaterialItemAdapter (var user_type: String, private var arrayList: List<StudyMaterialList>, private val context: Context) :
    RecyclerView.Adapter<StudyMaterialItemAdapter.ViewHolder>() {



    /**
     * Holds no view references, so every bind looks up its views again with findViewById on
     * itemView.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Passing parent with attachToRoot false lets the row take layout params from the
         * RecyclerView without being attached twice.
         */
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.study_material_new_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Rows are recycled, so every visibility and listener is set on each bind instead of only in
     * one branch; otherwise a row could keep the state of a previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (user_type == "4"){
            holder.itemView.findViewById<ImageView>(R.id.delete_icon).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.edit_icon).visibility = View.GONE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.delete_icon).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.edit_icon).visibility = View.VISIBLE
        }



        // The icon is picked by file type: "photo" or "Photo" gets the gallery icon, "file" the
        // PDF icon, "audio" headphones, and "video link" or anything else the YouTube icon. Only
        // photo accepts two spellings, so "Audio" falls through to the YouTube icon. The download
        // icon is hidden in every branch.
        if (arrayList[position].studyMaterialFileType == "photo" || arrayList[position].studyMaterialFileType == "Photo"){
            Glide.with(context)
                .load(context.resources.getDrawable(R.drawable.ic_gallery))
                .into(holder.itemView.findViewById(R.id.img_icon))
            holder.itemView.findViewById<ImageView>(R.id.download_img).visibility = View.GONE

        }else if (arrayList[position].studyMaterialFileType == "file"){
            Glide.with(context)
                .load(context.resources.getDrawable(R.drawable.ic_pdf_file))
                .into(holder.itemView.findViewById(R.id.img_icon))
            holder.itemView.findViewById<ImageView>(R.id.download_img).visibility = View.GONE

        }else if(arrayList[position].studyMaterialFileType == "audio"){
            Glide.with(context)
                .load(context.resources.getDrawable(R.drawable.ic_headphones))
                .into(holder.itemView.findViewById(R.id.img_icon))
            holder.itemView.findViewById<ImageView>(R.id.download_img).visibility = View.GONE

        }else if (arrayList[position].studyMaterialFileType == "video link"){
            Glide.with(context)
                .load(context.resources.getDrawable(R.drawable.ic_youtube))
                .into(holder.itemView.findViewById(R.id.img_icon))
            holder.itemView.findViewById<ImageView>(R.id.download_img).visibility = View.GONE

        }else{
            Glide.with(context)
                .load(context.resources.getDrawable(R.drawable.ic_youtube))
                .into(holder.itemView.findViewById(R.id.img_icon))
            holder.itemView.findViewById<ImageView>(R.id.download_img).visibility = View.GONE

        }

        // Concatenating with "" turns a null name into the literal text "null" rather than
        // failing.
        holder.itemView.findViewById<TextView>(R.id.folder_name).setText(""+arrayList[position].studyMaterialName)

        // The gradient drawable is shown until the thumbnail URL loads, and also when it cannot be
        // loaded.
        Glide.with(context)
            .load(arrayList[position].mStudyMaterialFileThumbnail)
            .placeholder(context.resources.getDrawable(R.drawable.grdient_primary_color))
            .into(holder.itemView.findViewById(R.id.thumbnail_img))


        holder.itemView.findViewById<TextView>(R.id.created_date_txt).setText(""+arrayList[position].mStudyMaterialCreatedDate)

        holder.itemView.findViewById<TextView>(R.id.material_id).setText(""+arrayList[position].studyMaterialId)

        // The lambda captures the position passed to this bind. The listener is replaced each time
        // the row is rebound, so it always refers to the item currently shown.
        holder.itemView.findViewById<RelativeLayout>(R.id.batch_class_cv).setOnClickListener {


            if (user_type == "4"){

                // Both attempt fields are Strings parsed with Integer.parseInt, which throws on
                // null or non-numeric text. An attempts value of 0 skips the remaining check and
                // always leads to the view call. With attempts "3": remaining "0" calls mes(), and
                // remaining "2" calls api_calling_for_view_study_material.
                if (Integer.parseInt(arrayList[position].studyMaterialAttempts) != 0){

                    if(Integer.parseInt(arrayList[position].mRemainingAttempts) == 0){

                        // Each type check smart-casts context so its own method can be called. At
                        // most one of these checks matches a given context.
                        if (context is StudyMaterialActivity){
                            context.mes()
                        }
                        if (context is FolderNameActivity){
                            context.mes()
                        }
                        if (context is SubFolderActivity){
                            context.mes()
                        }
                        if (context is SubSubFolderActivity){
                            context.mes()
                        }

                    }else{
                        // The id, file URL and file type are passed on, and the host activity
                        // decides what happens next.
                        if (context is StudyMaterialActivity){
                            context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                        }
                        if (context is FolderNameActivity){
                            context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                        }
                        if (context is SubFolderActivity){
                            context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                        }
                        if (context is SubSubFolderActivity){
                            context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                        }
                    }

                }else{
                    if (context is StudyMaterialActivity){
                        context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                    }
                    if (context is FolderNameActivity){
                        context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                    }
                    if (context is SubFolderActivity){
                        context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                    }
                    if (context is SubSubFolderActivity){
                        context.api_calling_for_view_study_material(arrayList[position].studyMaterialId,arrayList[position].studyMaterialFile,arrayList[position].studyMaterialFileType)
                    }
                }
            }else{
                // Users other than "4" open the material straight away, with no attempt check.
                // "video link" and "video" go to PlayerActivity and "file" goes to
                // OpenPDFFileActivity. Every other type, including photo and audio, goes to
                // MaterialShowActivity with an empty Header.
                if (arrayList[position].studyMaterialFileType == "video link"){
                    val intent = Intent(context, PlayerActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("Url_link", arrayList[position].studyMaterialFile)
                    intent.putExtra("File_Type", arrayList[position].studyMaterialFileType)
                    context.startActivity(intent)

                }else if (arrayList[position].studyMaterialFileType == "video"){
                    val intent = Intent(context, PlayerActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("Url_link", arrayList[position].studyMaterialFile)
                    intent.putExtra("File_Type", arrayList[position].studyMaterialFileType)
                    context.startActivity(intent)
                }
                else if (arrayList[position].studyMaterialFileType == "file"){
                    val intent = Intent(context, OpenPDFFileActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("Url_link", arrayList[position].studyMaterialFile)
                    intent.putExtra("File_Type", arrayList[position].studyMaterialFileType)
                    context.startActivity(intent)

                }else{
                    val intent = Intent(context, MaterialShowActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("Url_link", arrayList[position].studyMaterialFile)
                    intent.putExtra("File_Type", arrayList[position].studyMaterialFileType)
                    intent.putExtra("Header", "")
                    context.startActivity(intent)
                }
            }





        }

        // Only the id is sent. The adapter does not remove the row or change arrayList itself.
        holder.itemView.findViewById<ImageView>(R.id.delete_icon).setOnClickListener {

            if (context is StudyMaterialActivity){
                context.api_calling_for_delete_study_materil(arrayList[position].studyMaterialId)
            }
            if (context is FolderNameActivity){
                context.api_calling_for_delete_study_materil(arrayList[position].studyMaterialId)
            }
            if (context is SubFolderActivity){
                context.api_calling_for_delete_study_materil(arrayList[position].studyMaterialId)
            }
            if (context is SubSubFolderActivity){
                context.api_calling_for_delete_study_materil(arrayList[position].studyMaterialId)
            }
        }

        // Edit passes the list position rather than the id, so the host activity must index the
        // same list in the same order as this adapter.
        holder.itemView.findViewById<ImageView>(R.id.edit_icon).setOnClickListener {
            if (context is StudyMaterialActivity){
                context.edit_study_material(position)
            }
            if (context is FolderNameActivity){
                context.edit_study_material(position)
            }
            if (context is SubFolderActivity){
                context.edit_study_material(position)
            }
            if (context is SubSubFolderActivity){
                context.edit_study_material(position)
            }
        }

        // Sends the file URL and the context to Links.create_image_folder.
        holder.itemView.findViewById<ImageView>(R.id.download_img).setOnClickListener {
            Links.create_image_folder(arrayList[position].studyMaterialFile,context)
        }



    }
}
