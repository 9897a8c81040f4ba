package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

/** The top level of study material: the app's start. */
class StudyMaterialActivity : StudyMaterialBaseActivity()
