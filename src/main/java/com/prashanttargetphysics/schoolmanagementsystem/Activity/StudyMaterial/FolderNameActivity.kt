/*
 * A study material list screen; all its behaviour comes from StudyMaterialBaseActivity.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

class FolderNameActivity : StudyMaterialBaseActivity()
